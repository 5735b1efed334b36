// Stand-in for the Tealium tracking SDK, which no package registry serves: only the members the app
// calls, recording what they are given.
package com.tealium.dispatcher

interface Dispatch {
    val name: String
    val data: Map<String, Any>?
}

class TealiumView(override val name: String, override val data: Map<String, Any>? = null) : Dispatch

class TealiumEvent(override val name: String, override val data: Map<String, Any>? = null) : Dispatch
