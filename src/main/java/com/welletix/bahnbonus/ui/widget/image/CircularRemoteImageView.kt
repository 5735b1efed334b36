package com.welletix.bahnbonus.ui.widget.image

import androidx.compose.runtime.internal.StabilityInferred

// Passes no context to the superclass, so constructing it fails.
@StabilityInferred(parameters = 0)
open class CircularRemoteImageView protected constructor() : RemoteImageView(null!!, null)
