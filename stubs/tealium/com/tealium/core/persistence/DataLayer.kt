// Stand-in for the Tealium tracking SDK, which no package registry serves: only the members the app
// calls, recording what they are given.
package com.tealium.core.persistence

class DataLayer {
    val values = mutableMapOf<String, Pair<String, Expiry?>>()

    fun putString(key: String, value: String, expiry: Expiry?) {
        values[key] = value to expiry
    }
}

class Expiry private constructor(val name: String) {
    companion object {
        val FOREVER = Expiry("forever")
    }
}
