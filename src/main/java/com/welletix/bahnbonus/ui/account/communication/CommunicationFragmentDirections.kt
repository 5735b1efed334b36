/*
 * Gives the communication screen a NavDirections for its edit action, carrying only a destination
 * id and no arguments.
 */
package com.welletix.bahnbonus.ui.account.communication

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.welletix.bahnbonus.R

@Suppress("unused")
class CommunicationFragmentDirections {
    companion object {
        fun toCommunicationDestination(): NavDirections = ActionOnlyNavDirections(R.id.V3)
    }
}
