/*
 * Static helpers callable from Java that format numbers with the default locale's grouping. Some
 * add a space and a unit, such as "P" for points.
 */
package com.welletix.bahnbonus.utils

object NumberHelper {
	@JvmStatic
	fun formatPoints(points: Int): String {
		return formatWithCurrency(points.toDouble(), "P")
	}
	@JvmStatic
	fun formatWithCurrency(number: Double, currencyAbbreviation: String): String {
		return "${number.format()} $currencyAbbreviation"
	}
	@JvmStatic
	fun formatInteger(number: Int): String {
		return number.toDouble().format()
	}

	@JvmStatic
	fun formatNumber(number: Double): String {
		return number.format()
	}
}
