/*
 * Declares a memberless target type with a tracked variant that builds a label from Android
 * resources.
 */
package com.welletix.bahnbonus.ui.navigation

import android.content.res.Resources

interface ModuleActionTarget {

    fun interface TrackedModuleActionTarget : ModuleActionTarget {
        fun getLabel(resources: Resources): String
    }
}
