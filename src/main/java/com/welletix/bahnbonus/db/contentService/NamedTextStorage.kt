/*
 * Contract for saving and reloading a flat map of named text strings.
 */
package com.welletix.bahnbonus.db.contentService

import com.welletix.bahnbonus.api.contentService.NamedText

interface NamedTextStorage {
    fun loadNamedText(): NamedText?
    fun saveNamedTexts(m: Map<String, String>)
}
