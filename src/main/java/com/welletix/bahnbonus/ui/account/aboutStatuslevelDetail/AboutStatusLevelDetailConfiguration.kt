/*
 * Groups the settings one status-level detail view needs: modular page name, view id, image name
 * and description, and an Int tracking state.
 */
package com.welletix.bahnbonus.ui.account.aboutStatuslevelDetail

import com.welletix.bahnbonus.repos.modularPage.ModularPageName

data class AboutStatusLevelDetailConfiguration(
    val modularPageName: ModularPageName,
    val viewId: Int,
    val imageName: String,
    val imageDescription: String,
    val trackingStateName: Int
)
