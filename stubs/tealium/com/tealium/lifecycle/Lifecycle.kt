// Stand-in for the Tealium tracking SDK, which no package registry serves: only the members the app
// calls, recording what they are given.
package com.tealium.lifecycle

import com.tealium.core.ModuleFactory
import com.tealium.core.Modules

val Modules.Companion.Lifecycle get() = ModuleFactory("Lifecycle")
