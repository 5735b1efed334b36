/*
 * Maps API actions to ActionDataObject values, either one at a time or as lists.
 */
package com.welletix.bahnbonus.dataObjects.benefitsService.actions

import com.welletix.bahnbonus.api.benefitsService.action.Action

/**
 * Type strings other than "call" or "web" throw NoSuchElementException.
 */
fun Action.toDataObject() = ActionDataObject(
    type = ActionTypeDataObject.from(this.type.actionType),
    content = this.content,
    description = this.description,
)

fun List<Action>.toDataObjects() = map { it.toDataObject() }
