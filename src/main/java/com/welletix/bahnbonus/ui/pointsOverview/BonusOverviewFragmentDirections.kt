/*
 * Holds only an empty companion object and declares no navigation actions.
 */
package com.welletix.bahnbonus.ui.pointsOverview

class BonusOverviewFragmentDirections {
    companion object
}
