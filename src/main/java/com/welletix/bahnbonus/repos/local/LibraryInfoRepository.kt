/*
 * Reads the bundled library list from the JSON asset store on every call, with no caching of its
 * own.
 */
package com.welletix.bahnbonus.repos.local

import com.welletix.bahnbonus.db.local.JsonAssetStorage
import com.welletix.bahnbonus.ui.libraryinfo.LibraryInfo

class LibraryInfoRepository(localStorage: JsonAssetStorage) {
    private val storage = localStorage

    fun getLibraries(): List<LibraryInfo> {
        return storage.loadJsonAsset(libraryListKey, libraryListType)
    }
}
