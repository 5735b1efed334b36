/*
 * Open base type for the info options, declaring no members.
 */
package com.welletix.bahnbonus.ui.account.infoOption

open class InfoOption
