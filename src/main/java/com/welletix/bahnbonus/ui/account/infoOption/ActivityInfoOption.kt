/*
 * Marks an info option that adds nothing to its open base type.
 */
package com.welletix.bahnbonus.ui.account.infoOption

class ActivityInfoOption : InfoOption()
