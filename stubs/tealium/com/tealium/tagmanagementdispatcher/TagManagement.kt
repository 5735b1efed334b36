// Stand-in for the Tealium tracking SDK, which no package registry serves: only the members the app
// calls, recording what they are given.
package com.tealium.tagmanagementdispatcher

import com.tealium.core.DispatcherFactory
import com.tealium.core.Dispatchers
import com.tealium.core.TealiumConfig

val Dispatchers.Companion.TagManagement get() = DispatcherFactory("TagManagement")

var TealiumConfig.sessionCountingEnabled: Boolean?
    get() = options["session_counting_enabled"] as? Boolean
    set(value) { if (value != null) options["session_counting_enabled"] = value else options.remove("session_counting_enabled") }

var TealiumConfig.tagManagementOverrideUrl: String?
    get() = options["tag_management_override_url"] as? String
    set(value) { if (value != null) options["tag_management_override_url"] = value else options.remove("tag_management_override_url") }
