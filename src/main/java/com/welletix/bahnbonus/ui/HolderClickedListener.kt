/*
 * Receives a clicked holder's position; usable as a lambda.
 */
package com.welletix.bahnbonus.ui

fun interface HolderClickedListener {
    fun onClicked(holderPosition: Int)
}
