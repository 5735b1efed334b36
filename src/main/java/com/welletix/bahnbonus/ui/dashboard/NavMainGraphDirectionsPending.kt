package com.welletix.bahnbonus.ui.dashboard

import androidx.navigation.NavDirections
import com.welletix.bahnbonus.NavMainGraphDirections

// Temporary, until the navigation branch adds NavMainGraphDirections.actionGlobalPrimary/Secondary
// (its members then take precedence); delete this file at that merge. Nothing calls these.
fun NavMainGraphDirections.Companion.actionGlobalPrimary(): NavDirections = TODO()

fun NavMainGraphDirections.Companion.actionGlobalSecondary(): NavDirections = TODO()
