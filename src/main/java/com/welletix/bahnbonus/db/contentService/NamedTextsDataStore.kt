/*
 * Backs the named-text contract with SharedPreferences. Saving replaces the whole preference set
 * with the given map. Loading turns every stored entry back into a string map wrapped in
 * NamedText.
 */
package com.welletix.bahnbonus.db.contentService

import android.content.SharedPreferences

import com.welletix.bahnbonus.api.contentService.NamedText

class NamedTextsDataStore(
    private val sharedPreferences: SharedPreferences,
) : NamedTextStorage {

    override fun loadNamedText(): NamedText? {
        val loadedTexts = sharedPreferences.all
        // An empty preference set yields null rather than an empty NamedText.
        if (loadedTexts.isEmpty()) return null

        val mappedTexts = mutableMapOf<String, String>()
        loadedTexts.forEach {
            mappedTexts[it.key] = it.value.toString()
        }
        return NamedText(mappedTexts)
    }

    override fun saveNamedTexts(m: Map<String, String>) {
        val editor = sharedPreferences.edit()
        // Clearing first drops keys that are absent from the new map, so saving an empty map wipes
        // every entry.
        editor.clear()

        if (m.isNotEmpty()) {
            m.forEach {
                editor.putString(it.key, it.value)
            }
        }

        // commit writes synchronously, so the data is stored before this method returns.
        editor.commit()
    }
}
