/*
 * Gson-mapped page model: a page name plus its ordered list of modules.
 */
package com.welletix.bahnbonus.dataObjects.modularPage

import com.google.gson.annotations.SerializedName

data class ModularPageDataObject(
    @SerializedName("name")
    val name: String,
    @SerializedName("modules")
    val modules: List<ModuleDataObject>
)
