/*
 * Declares an empty class whose only member is a bare companion object.
 */
package com.welletix.bahnbonus.ui.statusOverview

class StatusOverviewFragmentDirections {
    companion object
}
