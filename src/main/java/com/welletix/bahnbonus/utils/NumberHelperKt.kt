/*
 * Formats a Double with the default locale's number format, using a new formatter on each call.
 */
package com.welletix.bahnbonus.utils

import java.text.NumberFormat

fun Double.format(): String {
	val formatter: NumberFormat = NumberFormat.getNumberInstance()
	return formatter.format(this)
}
