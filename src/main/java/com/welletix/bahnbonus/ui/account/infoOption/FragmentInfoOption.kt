/*
 * Open info option with no members, which other types may extend.
 */
package com.welletix.bahnbonus.ui.account.infoOption

open class FragmentInfoOption() : InfoOption()
