/*
 * Stores StaticData and arbitrary objects as Gson JSON files through FileHelper. Static data is
 * keyed by the content type's asset path. The first load copies the bundled asset into app
 * storage, and later saves overwrite that copy, so subsequent loads return the saved data instead
 * of the asset. Other objects are keyed by a caller-supplied identifier and read back by class. A
 * missing, empty or unparsable object file returns null.
 */
package com.welletix.bahnbonus.db.contentService

import com.welletix.bahnbonus.api.contentService.StaticData
import com.welletix.bahnbonus.db.local.FileHelper
import com.welletix.bahnbonus.model.staticdata.HtmlContentType
import com.welletix.bahnbonus.utils.GsonFactory

class StaticDataLocalStorage(
    private val fileHelper: FileHelper,
) : StaticDataStorage {

    override fun saveObject(identifier: String, objectToStore: Any) {
        val json = GsonFactory.gson.toJson(objectToStore) ?: return
        // overwrite is true, so an existing file for this identifier is replaced.
        fileHelper.writeFile(identifier, json, true)
    }

    override fun loadStaticData(htmlContentType: HtmlContentType): StaticData {
        val path = htmlContentType.assetPath
        if (!fileHelper.fileExists(path)) {
            // Seed the local file with the bundled asset on first access
            val defaultData = fileHelper.readAsset(path)
            // If the asset cannot be read, readAsset returns an empty string and this creates an
            // empty file.
            fileHelper.writeFile(path, defaultData)
        }

        return GsonFactory.gson.fromJson(
            fileHelper.readFile(path),
            StaticData::class.java,
        )
    }

    override fun saveStaticData(staticData: StaticData, contentType: HtmlContentType) {
        val path = contentType.assetPath
        val json = GsonFactory.gson.toJson(staticData)
        fileHelper.writeFile(path, json, true)
    }

    override fun loadObject(identifier: String, clazz: Class<*>): Any? {
        val json = fileHelper.readFile(identifier)
        // readFile also returns an empty string for a missing or unreadable file, so all of these
        // cases map to null.
        if (json.isEmpty()) return null

        return try {
            GsonFactory.gson.fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * FileHelper removes directories recursively and ignores any deletion error.
     */
    override fun deleteObject(identifier: String) = fileHelper.deleteFile(identifier)
}
