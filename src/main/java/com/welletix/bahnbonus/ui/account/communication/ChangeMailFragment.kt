/*
 * Bottom sheet for changing the customer's email address. The text field is prefilled from the
 * view model's emailFlow, and a text watcher enables the save button only when the text is not
 * blank and differs from the current email. On save, the field's validator gates the call to the
 * view model. resultFlow then drives a loading overlay, and either a confirm dialog that closes
 * the sheet after a delay or an error dialog that can retry or close. viewBinding is set in
 * onViewCreated, and every listener and observer reads it after that.
 */
package com.welletix.bahnbonus.ui.account.communication

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackedView
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.dataObjects.selfService.CustomerEmailMarketingDataObject
import com.welletix.bahnbonus.databinding.FragmentChangeMailBinding
import com.welletix.bahnbonus.kotlinExtensions.observe
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.BaseActivity
import com.welletix.bahnbonus.ui.widget.DbDialog
import com.welletix.bahnbonus.ui.widget.DbDialogViewData
import com.welletix.dbux.DbUxIconResourceLoader
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.regex.Pattern
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeMailFragment : BottomSheetDialogFragment(R.layout.H), TrackedView {

    private lateinit var viewBinding: FragmentChangeMailBinding
    private val viewModel: ChangeMailViewModel by viewModel()

    private fun isValidEmail(email: String): Boolean {
        return Pattern.matches(Patterns.EMAIL_ADDRESS.pattern(), email)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding = FragmentChangeMailBinding.bind(view)
        val textField = viewBinding.validatableTextField
        // Combining the two flags asks for an email-style keyboard on a plain text field.
        textField.editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

        val context = requireContext()
        val resources = requireContext().packageName
        val iconName = textField.resources.getString(R.string.j3)
        textField.errorIconDrawable = DbUxIconResourceLoader.loadIcon(
            context, resources, iconName, DbUxIconResourceLoader.IconDimension.MEDIUM, fallbackPrefix = "bb_"
        )

        // Only this pattern check is given to the field, and onSaveClicked asks the field's
        // isValid before submitting.
        textField.setValidator { value -> isValidEmail(value) }

        textField.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                viewBinding.actionButton.isEnabled =
                    !editable.isNullOrBlank() && editable.toString() != viewModel.getCurrentEmail()
            }
        })

        viewBinding.actionButton.setOnClickListener {
            onSaveClicked(it)
        }

        // setText also fires afterTextChanged, so prefilling with the stored address normally
        // leaves the save button disabled.
        observe(viewModel.emailFlow) {
            if (it is DataResource.Success<*>)
                viewBinding.validatableTextField.editText?.setText((it.data as CustomerEmailMarketingDataObject).email)

        }

        observe(viewModel.resultFlow) {
            // The overlay is visible only in Loading; any other state, including the initial
            // Empty, hides it.
            viewBinding.loadingView.visibility = if (it is DataResource.Loading) View.VISIBLE else View.GONE

            if (it is DataResource.Success<*>) {
                // The button pressed is ignored here: every choice in the confirm dialog leads to
                // the same delayed close.
                CommunicationFragment.showConfirmDialog(requireContext()) { dialog, which ->
                    closeAfterDelay()
                }
            } else if (it is DataResource.Error) {
                // A which of 2 closes the sheet after the delay. A which of 0 resubmits whatever
                // text is in the field now. Any other value does nothing.
                val listener = DialogInterface.OnClickListener { _, which ->
                    when (which) {
                        2 -> {
                            closeAfterDelay()
                        }
                        0 -> {
                            submitMailAddress()
                        }
                    }
                }

                DbDialog(requireContext(),
                    DbDialogViewData(
                        titleRes = R.string.z,
                        messageRes = R.string.g1,
                        additionalButtonTextRes = R.string.v,
                        positiveButtonTextRes = R.string.F,
                        onClickListener = listener
                    )
                ).show()
            }
        }
        trackState()
    }

    /**
     * An invalid address makes the click do nothing, with no further feedback from this method.
     */
    private fun onSaveClicked(view: View) {
        if (viewBinding.validatableTextField.isValid())
            submitMailAddress()
    }

    /**
     * Adds the app-section entry to the default state tracking builder.
     */
    override fun fillStateTrackingData(): TrackingModel.Builder {
        return getStateTrackingBuilder()
            .add(TrackingKey.AppSections, getString(R.string.v4))
    }

    override fun getTrackingStateName(): String {
        return getString(R.string.T4)
    }

    private fun submitMailAddress() {
        // The text is read at call time, so a retry from the error dialog sends the current field
        // contents without asking the validator again.
        viewModel.updateCustomerEmail(viewBinding.validatableTextField.editText?.text.toString())
    }

    /**
     * Waits 300 ms and then dismisses. Because the coroutine runs in lifecycleScope, it is
     * cancelled if the fragment's lifecycle is destroyed first.
     */
    private fun closeAfterDelay() {
        lifecycleScope.launch {
            delay(300)
            dismiss()
        }
    }

    /**
     * Tracking happens only when the host activity is a BaseActivity; otherwise nothing is
     * reported.
     */
    override fun trackState(builder: TrackingModel.Builder) {
        (requireActivity() as? BaseActivity<*>)?.trackState(this)
    }

    override fun trackAction(builder: TrackingModel.Builder) {
        (requireActivity() as? BaseActivity<*>)?.trackAction(builder)
    }
}
