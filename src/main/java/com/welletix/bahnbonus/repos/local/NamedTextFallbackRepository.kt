/*
 * Reads the raw text of an asset file and parses it with the shared Gson instance into one
 * NamedText, on every call.
 */
package com.welletix.bahnbonus.repos.local

import com.welletix.bahnbonus.api.contentService.NamedText
import com.welletix.bahnbonus.db.local.FileHelper
import com.welletix.bahnbonus.utils.GsonFactory

class NamedTextFallbackRepository(private val fileHelper: FileHelper) {

    fun loadNamedText(): NamedText {
        return GsonFactory.instance.gson.fromJson(fileHelper.readAsset(filePath), NamedText::class.java)
    }
}
