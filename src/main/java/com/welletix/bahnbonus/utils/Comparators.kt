/*
 * Declares an ascending or descending order enum next to an empty companion object.
 */
package com.welletix.bahnbonus.utils

class Comparators {
	enum class ExpectedOrder {
		ASC, DESC;
	}

	companion object
}
