/*
 * Loads a partner's status-sharing form through the view model, builds one row per form field and
 * sends the entered values back, then reports success to the previous screen. onResume requests
 * the form by partner id. The request observer switches between shimmer, error and content and, on
 * success, rebuilds the field views. Keyed fields become editable text fields whose view,
 * validator and key go into three parallel lists, while keyless fields are plain text. The share
 * button validates and sends those lists, and the send observer shows a spinner, an error dialog
 * with retry, or sets a fragment result and navigates up.
 */
package com.welletix.bahnbonus.ui.digitalCard.statusBenefits.statusSharing

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.distinctUntilChanged
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.StatusSharingResultTracking
import com.welletix.bahnbonus.controller.tracking.TrackedView
import com.welletix.bahnbonus.controller.tracking.TrackingController
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.dataObjects.fillableForms.FillableFormDataObject
import com.welletix.bahnbonus.dataObjects.fillableForms.FormFieldDataObject
import com.welletix.bahnbonus.dataObjects.fillableForms.send.FillableFormToSendDataObject
import com.welletix.bahnbonus.dataObjects.fillableForms.send.FormFieldSubmissionDataObject
import com.welletix.bahnbonus.databinding.FragmentStatusSharingBinding
import com.welletix.bahnbonus.databinding.ViewStatusSharingEditableFormFieldBinding
import com.welletix.bahnbonus.databinding.ViewStatusSharingStaticFormFieldBinding
import com.welletix.bahnbonus.model.errors.RemoteError
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.ContentPresenter
import com.welletix.bahnbonus.ui.widget.DbDialog
import com.welletix.bahnbonus.ui.widget.DbDialogViewData
import com.welletix.bahnbonus.ui.widget.input.ValidatableTextField
import com.welletix.bahnbonus.utils.HtmlHelper
import com.welletix.bahnbonus.utils.validators.Validatable
import com.welletix.dbux.DbUxIconResourceLoader
import com.google.android.material.snackbar.Snackbar
import java.net.HttpURLConnection
import java.util.regex.Pattern
import org.koin.androidx.viewmodel.ext.android.viewModel

@StabilityInferred(parameters = 0)
class StatusSharingFragment : Fragment(), TrackedView {

    override fun getTrackingStateName() = getString(R.string.p5)

    private val viewModel by viewModel<StatusSharingViewModel>()
    private val navArgs by navArgs<StatusSharingFragmentArgs>()

    private lateinit var viewBinding: FragmentStatusSharingBinding

    private val contentPresenter = ContentPresenter()
    /**
     * These three lists are filled only in renderFormFields and cleared together, and fieldKeys
     * gains a key just before addEditableField adds the same field to the other two, so index i in
     * each list refers to one field.
     */
    private val validatables = arrayListOf<Validatable>()
    private val textFields = arrayListOf<ValidatableTextField>()
    private val fieldKeys = arrayListOf<String>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentStatusSharingBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to the screen requests the form again;
        // renderFormFields then discards the previous views and lists.
        viewModel.requestStatusSharingForm(navArgs.partnerId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        contentPresenter.setViews(
            contentViews = listOf(viewBinding.infoLayout),
            emptyView = viewBinding.loadingShareStatus.shimmerLayout,
            errorView = viewBinding.errorView
        )

        trackState()

        // distinctUntilChanged drops a result equal to the one before it, so an unchanged Success
        // does not rebuild the fields and wipe typed text.
        viewModel.getRequestResult()
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { result ->
                when (result) {
                    is DataResource.Empty -> Unit
                    is DataResource.Loading -> contentPresenter.showEmpty()
                    is DataResource.Error -> contentPresenter.showError(result.error)
                    is DataResource.Success -> {
                        // The form is filled before the content is shown, so it never appears half
                        // built.
                        renderForm(result.data)
                        contentPresenter.showContent()
                    }
                }
            }

        // Send results are not deduplicated, so a repeated failure still opens a new dialog.
        viewModel.getSendResult()
            .observe(viewLifecycleOwner) { result ->
                when (result) {
                    is DataResource.Empty -> Unit
                    is DataResource.Loading -> showSpinner()
                    is DataResource.Error -> {
                        hideSpinner()
                        // A status code is read only from a RemoteError; any other error yields 0,
                        // which falls to the generic title in getErrorMessageRes.
                        showErrorDialog((result.error as? RemoteError)?.statusCode ?: 0)
                    }
                    is DataResource.Success -> {
                        hideSpinner()
                        trackResult(StatusSharingResultTracking.SENT)
                        // The result is set before leaving, so the previous destination finds true
                        // under SEND_FORM_SUCCESS_BUNDLE_KEY when it is shown again.
                        setFragmentResult(
                            SENDING_SUCCESS_REQUEST_KEY,
                            bundleOf(SEND_FORM_SUCCESS_BUNDLE_KEY to true)
                        )
                        findNavController().navigateUp()
                    }
                }
            }
    }

    /**
     * The three lists are cleared together to keep their indices aligned; this runs right after
     * the field views are removed.
     */
    private fun clearFields() {
        textFields.clear()
        validatables.clear()
        fieldKeys.clear()
    }

    private fun showSpinner() {
        // The visible contentFrame serves as the spinner while a send is in progress.
        viewBinding.contentFrame.isVisible = true
    }

    private fun hideSpinner() {
        viewBinding.contentFrame.isVisible = false
    }

    private fun renderForm(fillableForm: FillableFormDataObject) {
        showDescription(fillableForm.description)
        renderFormFields(fillableForm.formFields)
        // Binding again on each render replaces the earlier listener, since a view holds only one
        // click listener.
        bindSubmitButton()
    }

    private fun showDescription(description: String) {
        viewBinding.infoText.text = HtmlHelper.toSpanned(description)
    }

    private fun renderFormFields(formFields: List<FormFieldDataObject>) {
        viewBinding.sharingLayout.removeAllViews()
        clearFields()

        // A field with a key is editable, validated and sent under that key, while a field with a
        // null key becomes a read-only title and text row. For example, fields [A with key
        // "email", B without key, C with key "phone"] give fieldKeys ["email", "phone"] and three
        // rows in order A, B, C.
        formFields.forEach { formField ->
            formField.key
                ?.let { key ->
                    fieldKeys.add(key)
                    addEditableField(formField)
                }
                ?: addStaticField(formField)
        }
    }

    private fun addStaticField(field: FormFieldDataObject) {
        val fieldBinding = ViewStatusSharingStaticFormFieldBinding.inflate(layoutInflater)

        fieldBinding.firstText.text = field.title
        fieldBinding.secondText.text = field.text

        viewBinding.sharingLayout.addView(fieldBinding.container)
    }

    private fun addEditableField(field: FormFieldDataObject) {
        val fieldBinding = ViewStatusSharingEditableFormFieldBinding.inflate(layoutInflater)
        val textField = fieldBinding.textField

        textField.tag = field.key
        textField.hint = field.title
        textField.setErrorIconDrawable(createErrorIcon())

        // The pattern must match the whole text, because matches() is used rather than find(). For
        // example, "[0-9]{5}" accepts "12345" but rejects "123456". Fields without a validation
        // get no validator here.
        field.validation?.let { pattern ->
            textField.setValidator { editText -> editText.matchesPattern(pattern) }
        }

        fieldBinding.textField.editText?.let { editText ->
            if (field.type == "email") {
                editText.inputType = android.text.InputType.TYPE_CLASS_TEXT or
                    android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }

            // The field's text prefills the input, so values the form already carries show as
            // editable defaults.
            editText.setText(field.text)
        }

        validatables.add(textField)
        textFields.add(textField)
        viewBinding.sharingLayout.addView(fieldBinding.root)
    }

    private fun bindSubmitButton() {
        viewBinding.shareButton.setOnClickListener {
            if (allFieldsValid()) {
                viewModel.sendForm(
                    partnerId = navArgs.partnerId,
                    statusSharingFormToSend = buildFormData()
                )
            } else {
                // isValid is evaluated for every field, and the first false index focuses the text
                // field at that same index. For example, [true, false, false] focuses index 1. The
                // -1 guard covers the case where no field is invalid.
                validatables.map(Validatable::isValid)
                    .indexOf(false)
                    .takeUnless { it == -1 }
                    ?.let { index -> textFields[index].requestFocus() }

                trackResult(StatusSharingResultTracking.VALIDATION_ERROR)
                showValidationSnackbar()
            }
        }
    }

    /**
     * Key i is paired with the current text of textFields[i]; a field whose editText is null is
     * left out. The switch state is sent alongside as the confirmation flag.
     */
    private fun buildFormData(): FillableFormToSendDataObject =
        FillableFormToSendDataObject(
            formFields = fieldKeys.indices.mapNotNull { index ->
                textFields[index].editText?.let { editText ->
                    FormFieldSubmissionDataObject(
                        key = fieldKeys[index],
                        value = editText.text.toString()
                    )
                }
            },
            isConfirmationRequested = viewBinding.shareSwitch.isChecked
        )

    /**
     * all() is true for an empty list, so a form made only of static rows can be sent at once.
     */
    private fun allFieldsValid(): Boolean = validatables.all(Validatable::isValid)

    private fun showValidationSnackbar() {
        Snackbar.make(viewBinding.root, R.string.i3, Snackbar.LENGTH_LONG).show()
    }

    private fun showErrorDialog(statusCode: Int) {
        DbDialog(
            requireContext(),
            DbDialogViewData(
                titleRes = getErrorMessageRes(statusCode),
                messageRes = R.string.e3,
                positiveButtonTextRes = R.string.h3,
                negativeButtonTextRes = R.string.g3,
                onClickListener = DialogInterface.OnClickListener(::onErrorDialogClick)
            )
        ).show()
    }

    @StringRes
    private fun getErrorMessageRes(errorCode: Int): Int =
        if (errorCode == HttpURLConnection.HTTP_BAD_REQUEST) R.string.m3 else R.string.f3

    private fun onErrorDialogClick(dialog: DialogInterface, choice: Int) {
        // Choice 0 is the retry action of the dialog
        if (choice == 0) {
            // Retry rebuilds the payload from the fields' current text rather than reusing the
            // failed one.
            viewModel.sendForm(navArgs.partnerId, buildFormData())
        } else {
            dialog.dismiss()
        }
    }

    /**
     * Called once per editable field, loading the icon named by a string resource at medium size
     * and passing the fallback prefix to the loader.
     */
    private fun createErrorIcon(): Drawable? =
        DbUxIconResourceLoader
            .loadIcon(
                context = requireContext(),
                applicationPackageName = requireContext().packageName,
                name = resources.getString(R.string.j3),
                size = DbUxIconResourceLoader.IconDimension.MEDIUM,
                fallbackPrefix = "bb_"
            )

    /**
     * The pattern is compiled again on every validation call.
     */
    private fun String.matchesPattern(pattern: String) =
        Pattern.compile(pattern).matcher(this).matches()

    /**
     * The screen state is reported with the app section and the partner id it was opened for.
     */
    override fun fillStateTrackingData(): TrackingModel.Builder {
        return getStateTrackingBuilder().apply {
            add(TrackingKey.AppSections, getString(R.string.t4))
            add(TrackingKey.StatusSharingPartnerId, navArgs.partnerId)
        }
    }

    override fun trackAction(trackingBuilder: TrackingModel.Builder) {
        // Each action is tagged with this screen's state name as its location before it is sent.
        trackingBuilder.add(TrackingKey.UserActionsLocations, getTrackingStateName())
        TrackingController.trackAction(trackingBuilder)
    }

    override fun trackState(trackingBuilder: TrackingModel.Builder) {
        TrackingController.trackState(trackingBuilder)
    }

    /**
     * Records the enum name, for example SENT or VALIDATION_ERROR, together with the partner id
     * and status benefit title from the navigation arguments.
     */
    private fun trackResult(result: StatusSharingResultTracking) = trackAction(
        getTrackingBuilder(getString(R.string.h4))
            .add(TrackingKey.StatusSharingPartnerId, navArgs.partnerId)
            .add(TrackingKey.StatusSharingStatusBenefitTitle, navArgs.statusBenefitTitle)
            .add(TrackingKey.StatusSharingResult, result.name)
    )

    companion object {
        // Callers listen under the request key and read the boolean stored under the bundle key,
        // which is set only to true, after a successful send.
        const val SENDING_SUCCESS_REQUEST_KEY = "SENDING_SUCCESS_REQUEST_KEY"
        const val SEND_FORM_SUCCESS_BUNDLE_KEY = "SEND_FORM_SUCCESS_BUNDLE_KEY"
    }
}
