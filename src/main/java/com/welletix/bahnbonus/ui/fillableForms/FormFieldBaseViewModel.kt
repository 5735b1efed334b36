/*
 * Base for form field view models: validate defaults to true, buildSubmission to null (nothing
 * sent), and each field owns a FocusRequester.
 */
package com.welletix.bahnbonus.ui.fillableForms

import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.ViewModel
import com.welletix.bahnbonus.dataObjects.fillableForms.send.FormFieldSubmissionDataObject

abstract class FormFieldBaseViewModel : ViewModel() {

    open fun validate(): Boolean = true

    open fun buildSubmission(): FormFieldSubmissionDataObject? = null


    abstract fun updateValue(value: String)

    val focusRequester = FocusRequester()

}
