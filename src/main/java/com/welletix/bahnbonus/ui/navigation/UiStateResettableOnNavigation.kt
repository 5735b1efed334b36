package com.welletix.bahnbonus.ui.navigation

/**
 * Marks fragments whose ui state can be reset on navigation.
 */
@Deprecated("Not stated !!")
interface UiStateResettableOnNavigation
