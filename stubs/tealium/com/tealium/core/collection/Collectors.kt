// Stand-in for the Tealium tracking SDK, which no package registry serves: only the members the app
// calls, recording what they are given.
package com.tealium.core.collection

import com.tealium.core.CollectorFactory
import com.tealium.core.Collectors

val Collectors.Companion.Tealium get() = CollectorFactory("Tealium")
val Collectors.Companion.Time get() = CollectorFactory("Time")
val Collectors.Companion.App get() = CollectorFactory("App")
val Collectors.Companion.Device get() = CollectorFactory("Device")
val Collectors.Companion.Connectivity get() = CollectorFactory("Connectivity")
