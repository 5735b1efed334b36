/*
 * Loads a feedback form definition from CustomerFormRepository, turns its fields into field view
 * models and exposes them with the load and submit status as Compose state. On a successful load,
 * each keyed field is prefilled from the filled form the repository has saved, or else from the
 * field's own text. validateAndSubmit checks fields in order and focuses the first one that fails.
 * Only when all fields pass is the form sent, and a successful send clears the saved copy and
 * emits true on submitEvents.
 */
package com.welletix.bahnbonus.ui.account.feedback

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welletix.bahnbonus.dataObjects.fillableForms.FillableFormDataObject
import com.welletix.bahnbonus.dataObjects.fillableForms.send.FillableFormToSendDataObject
import com.welletix.bahnbonus.model.errors.BaseError
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.selfService.CustomerFormRepository
import com.welletix.bahnbonus.ui.fillableForms.FormEmailViewModel
import com.welletix.bahnbonus.ui.fillableForms.FormFieldBaseViewModel
import com.welletix.bahnbonus.ui.fillableForms.FormMultilineTextViewModel
import com.welletix.bahnbonus.ui.fillableForms.FormSingleLineTextViewModel
import com.welletix.bahnbonus.ui.fillableForms.FormStaticTextViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedbackFormViewModel(
    private val repository: CustomerFormRepository
) : ViewModel() {

    /**
     * This flow uses default settings, so it has no replay: an event emitted while nothing
     * collects submitEvents is not kept.
     */
    private val submitEventSource = MutableSharedFlow<Boolean>()

    val submitEvents: SharedFlow<Boolean> = submitEventSource.asSharedFlow()

    var description: String by mutableStateOf("")

    var formFields: List<FormFieldBaseViewModel> by mutableStateOf(listOf())

    var isSubmitting by mutableStateOf(false)

    var isLoadFinished by mutableStateOf(false)

    var error: BaseError? by mutableStateOf(null)

    var isLoading by mutableStateOf(false)

    var isConfirmationRequested by mutableStateOf(true)

    private fun submitForm() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val submission = buildSubmission()

                repository.submitFilledForm(submission)
                    .onEach { state ->
                        when (state) {
                            is DataResource.Error -> {
                                // Throwing passes any repository error to the catch operator
                                // below, which ends collection of this flow.
                                throw IllegalStateException("")
                            }

                            is DataResource.Loading -> {
                                isLoading = true
                            }

                            is DataResource.Success -> {
                                isLoading = false

                                // This runs in its own viewModelScope coroutine, and the saved
                                // form is cleared before true is emitted.
                                viewModelScope.launch {
                                    repository.clearFilledForm()
                                    submitEventSource.emit(true)
                                }
                            }

                            else -> {}
                        }
                    }
                    .catch {
                        // Any failure, including the rethrown repository error, ends loading and
                        // sets isSubmitting to true; resetSubmitting or the next validateAndSubmit
                        // sets it back to false.
                        isLoading = false
                        isSubmitting = true
                    }
                    .collect()
            }
        }
    }

    private fun buildSubmission(): FillableFormToSendDataObject {
        // Fields whose own buildSubmission returns null are left out of the submission.
        val formFieldsToSubmit = formFields.mapNotNull { it.buildSubmission() }

        return FillableFormToSendDataObject(
            formFields = formFieldsToSubmit,
            isConfirmationRequested = isConfirmationRequested
        )
    }

    fun submit() {
        // Stores the current answers without sending them; populateForm reads them back through
        // getFilledForm on the next successful load.
        repository.saveFilledForm(buildSubmission())
    }

    /**
     * Counts successful loads, and populateForm increments it before building fields.
     */
    private var loadAttempts by mutableStateOf(0)

    init {
        viewModelScope.launch {
            repository.getFeedbackForm()
                .collect { state ->
                    when (state) {
                        is DataResource.Empty -> {
                            error = null
                            isLoadFinished = true
                        }

                        is DataResource.Error -> {
                            // A load error is shown only while no Success has arrived, so a later
                            // failure keeps the populated form and leaves error unchanged.
                            if (loadAttempts == 0) {
                                error = state.error
                                isLoadFinished = true
                            }
                        }

                        is DataResource.Loading -> {
                            // no-op
                        }

                        is DataResource.Success -> {
                            populateForm(state.data)
                        }
                    }
                }
        }
    }

    private fun populateForm(fillableForm: FillableFormDataObject) {
        loadAttempts++

        description = fillableForm.description
        val filledForm = repository.getFilledForm()
        val filledFields = filledForm?.formFields?.associate { it.key to it.value }
        // Defaults to true when nothing has been saved.
        isConfirmationRequested = filledForm?.isConfirmationRequested ?: true
        formFields = fillableForm.formFields.map { field ->
            if (field.key != null) {
                // A saved value takes precedence over the definition's text: for key "msg" saved
                // as "Hi" with text "Your message", the field starts as "Hi". With no saved form,
                // the field gets the text.
                val value = filledFields?.get(key = field.key) ?: field.text

                // Only these three type strings produce an editable field; any other type yields
                // null, which filterNotNull then removes.
                when (field.type) {
                    "multilineString" -> {
                        FormMultilineTextViewModel(
                            title = field.title,
                            initialValue = value,
                            key = field.key,
                            maxLength = field.maxLength ?: 0,
                            pattern = field.validation,
                        )
                    }

                    "string" -> {
                        FormSingleLineTextViewModel(
                            title = field.title,
                            text = value,
                            key = field.key,
                            pattern = field.validation,
                        )
                    }

                    "email" -> {
                        FormEmailViewModel(
                            title = field.title,
                            text = value,
                            key = field.key,
                            pattern = field.validation,
                        )
                    }

                    else -> {
                        // No-op
                        null
                    }
                }
            } else {
                // Fields without a key become static text showing the definition's text and are
                // never prefilled from saved values.
                FormStaticTextViewModel(
                    title = field.title,
                    value = field.text,
                )
            }
        }.filterNotNull()
    }

    fun validateAndSubmit() {
        // This is cleared before validation, so the flag set by a previous failed send does not
        // carry into this attempt.
        isSubmitting = false
        // firstOrNull stops at the first field whose validate returns false, so later fields are
        // not validated on this call.
        formFields.firstOrNull { it.validate().not() }
            ?.apply {
                focusRequester.requestFocus()
            } ?: submitForm()
    }

    fun resetSubmitting() {
        isSubmitting = false
    }
}
