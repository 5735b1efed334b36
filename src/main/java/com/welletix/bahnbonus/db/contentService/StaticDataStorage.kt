/*
 * Contract for persisting static content and arbitrary objects. StaticData is addressed by
 * HtmlContentType, and other objects by a string identifier and their class.
 */
package com.welletix.bahnbonus.db.contentService

import com.welletix.bahnbonus.api.contentService.StaticData
import com.welletix.bahnbonus.model.staticdata.HtmlContentType

interface StaticDataStorage {
    fun saveObject(identifier: String, objectToStore: Any)
    fun loadStaticData(htmlContentType: HtmlContentType): StaticData
    fun saveStaticData(staticData: StaticData, contentType: HtmlContentType)
    fun loadObject(identifier: String, clazz: Class<*>): Any?
    fun deleteObject(identifier: String)
}
