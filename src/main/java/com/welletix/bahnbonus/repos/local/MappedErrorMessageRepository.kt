/*
 * Loads the mapped API error messages from the JSON asset store each time getErrorMessages is
 * called. Nothing is cached here.
 */
package com.welletix.bahnbonus.repos.local

import com.welletix.bahnbonus.db.local.JsonAssetStorage
import com.welletix.bahnbonus.dataObjects.staticdata.MappedErrorMessage

class MappedErrorMessageRepository(localStorage: JsonAssetStorage) {
    private val storage = localStorage

    fun getErrorMessages(): List<MappedErrorMessage> {
        return storage.loadJsonAsset(errorMessageListKey, errorMessageListType)
    }
}
