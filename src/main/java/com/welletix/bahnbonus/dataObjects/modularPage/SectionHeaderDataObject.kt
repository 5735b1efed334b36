/*
 * Holds an optional heading and optional body text for a page section.
 */
package com.welletix.bahnbonus.dataObjects.modularPage

data class SectionHeaderDataObject(
   val header: String? = null,
   val text: String? = null
)
