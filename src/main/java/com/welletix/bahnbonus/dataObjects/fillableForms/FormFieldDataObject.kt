/*
 * Copies an API FormField into a data object, one property for each property of the source.
 */
package com.welletix.bahnbonus.dataObjects.fillableForms

import com.welletix.bahnbonus.api.fillableForms.FormField

data class FormFieldDataObject(
    val title: String,
    val type: String,
    val key: String?,
    var text: String,
    val validation: String?,
    val maxLength: Int?
) {
    companion object {
        /**
         * The API's value is stored as text, the only var property, so it can be edited after
         * creation, while key, validation and maxLength may stay null.
         */
        @JvmStatic
        fun from(formField: FormField) =
            FormFieldDataObject(
                title = formField.title,
                type = formField.type,
                key = formField.key,
                text = formField.value,
                validation = formField.validation,
                maxLength = formField.maxLength
            )
    }
}
