/*
 * Action record that kotlinx.serialization and Java serialization can both handle, with type,
 * content and optional description.
 */
package com.welletix.bahnbonus.dataObjects.benefitsService.actions

import kotlinx.serialization.Serializable

@Serializable
data class ActionDataObject(var type: ActionTypeDataObject, var content: String, var description: String?) : java.io.Serializable
