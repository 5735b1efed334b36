/*
 * Has no navigation actions: the private constructor blocks instances, and the companion is empty.
 */
package com.welletix.bahnbonus.ui.digitalCard.statusBenefits.statusSharing

class StatusSharingFragmentDirections private constructor() {
    companion object {
    }
}
