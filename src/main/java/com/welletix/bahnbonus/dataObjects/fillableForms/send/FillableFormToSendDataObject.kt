/*
 * Turns the collected form answers into the FillableFormToSend request model, copying each field's
 * key and value pair and the confirmation flag.
 */
package com.welletix.bahnbonus.dataObjects.fillableForms.send

import com.welletix.bahnbonus.api.fillableForms.send.FillableFormToSend
import com.welletix.bahnbonus.api.fillableForms.send.FormFieldSubmission

class FillableFormToSendDataObject(
    val formFields: List<FormFieldSubmissionDataObject>,
    val isConfirmationRequested: Boolean
) {
    fun toFillableFormToSend(): FillableFormToSend {
        // Keeps the order of formFields, so the request lists fields in the same order they were
        // collected.
        val formFieldSubmissions = formFields.map { it ->
            FormFieldSubmission(
                key = it.key,
                value = it.value
            )
        }

        return FillableFormToSend(
            fields = formFieldSubmissions,
            confirmationRequested = isConfirmationRequested
        )
    }

}
