/*
 * Holder class whose companion object declares no members.
 */
package com.welletix.bahnbonus.ui.modularpage.view.teaserdetail

class TeaserModuleDetailFragmentDirections {

    companion object
}
