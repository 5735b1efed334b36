/*
 * Loads a typed object from a bundled JSON asset. For example, file "x" reads jsons/x.json, which
 * Gson parses into the token's full generic type.
 */
package com.welletix.bahnbonus.db.local

import com.welletix.bahnbonus.utils.GsonFactory
import com.google.gson.reflect.TypeToken

import java.io.File

class JsonAssetStorage(private val fileHelper: FileHelper) {
    fun <T> loadJsonAsset(file: String, type: TypeToken<T>): T {
        val jsonString = fileHelper.readAsset("jsons${File.separator}$file.json")
        return GsonFactory.gson.fromJson(jsonString, type.type)
    }
}
