/*
 * Builds a form description from an API FillableForm, converting each field through
 * FormFieldDataObject.from and keeping their order. Only from is public, and it delegates to the
 * private helpers.
 */
package com.welletix.bahnbonus.dataObjects.fillableForms

import com.welletix.bahnbonus.api.fillableForms.FillableForm
import com.welletix.bahnbonus.api.fillableForms.FormField

data class FillableFormDataObject(
    val description: String,
    val formFields: List<FormFieldDataObject>
) {
    companion object {
        private fun createFillableFormDataObject(form: FillableForm) =
            FillableFormDataObject(
                form.description,
                createFormFieldsDataObject(form.fields)
            )

        /**
         * An empty field list gives an empty formFields list.
         */
        private fun createFormFieldsDataObject(list: List<FormField>) =
            list.map(FormFieldDataObject.Companion::from)

        @JvmStatic
        fun from(fillableForm: FillableForm): FillableFormDataObject = createFillableFormDataObject(
            fillableForm
        )
    }
}
