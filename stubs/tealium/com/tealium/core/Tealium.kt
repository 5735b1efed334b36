// Stand-in for the Tealium tracking SDK, which no package registry serves: only the members the app
// calls, recording what they are given.
package com.tealium.core

import com.tealium.core.persistence.DataLayer
import com.tealium.dispatcher.Dispatch

class Tealium private constructor(val key: String, val config: TealiumConfig) {
    val dataLayer = DataLayer()
    val dispatches = mutableListOf<Dispatch>()

    fun track(dispatch: Dispatch) {
        dispatches.add(dispatch)
    }

    companion object {
        val instances = mutableMapOf<String, Tealium>()

        fun create(name: String, config: TealiumConfig): Tealium =
            Tealium(name, config).also { instances[name] = it }
    }
}
