/*
 * Shows the account's communication settings: a push switch, an email-marketing option and a
 * banner shown when notification permission is missing. User input flows from the view callbacks
 * wired in onViewCreated into CommunicationViewModel. Its three observed streams flow back to set
 * the mail option state, the loading layout and confirm dialog, and the push switch. When
 * notifications are disabled, toggling push starts the permission request or settings flow
 * instead, and either launcher's result reaches the view model and switch through updatePushState.
 */
package com.welletix.bahnbonus.ui.account.communication

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.dataObjects.selfService.CustomerEmailMarketingDataObject
import com.welletix.bahnbonus.databinding.FragmentCommunicationBinding
import com.welletix.bahnbonus.kotlinExtensions.checkNotificationPermission
import com.welletix.bahnbonus.kotlinExtensions.createNotificationPermissionLauncher
import com.welletix.bahnbonus.kotlinExtensions.createNotificationPermissionSettingsLauncher
import com.welletix.bahnbonus.kotlinExtensions.observe
import com.welletix.bahnbonus.kotlinExtensions.openNotificationPermissionSettings
import com.welletix.bahnbonus.kotlinExtensions.toUriOrNull
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.BaseFragment
import com.welletix.bahnbonus.ui.account.CommunicationViewModel
import com.welletix.bahnbonus.ui.header.HeaderViewModel
import com.welletix.bahnbonus.ui.widget.DbDialog
import com.welletix.bahnbonus.ui.widget.DbDialogViewData
import com.welletix.bahnbonus.utils.UriOpener
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CommunicationFragment : BaseFragment<FragmentCommunicationBinding>() {
    private val headerViewModel by activityViewModel<HeaderViewModel>()
    private val communicationViewModel by viewModel<CommunicationViewModel>()

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCommunicationBinding =
        FragmentCommunicationBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerViewModel.postPageConfig(CommunicationFragment::class.simpleName, false)
        headerViewModel.setHeaderText(getString(R.string.p))

        viewBinding.apply {
            missingPushPermission.onPermissionSettingsButtonClicked = {
                openNotificationPermissionSettings(
                    notificationPermissionSettingsLauncher,
                    notificationPermissionLauncher
                )
                trackPermissionReminder()
            }

            // The system notification setting is checked on every change, so a toggle only reaches
            // the view model and tracking while notifications are enabled; otherwise nothing is
            // stored and the permission flow starts, whose result returns through updatePushState.
            pushOption.onCheckedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                if (NotificationManagerCompat.from(requireContext())
                        .areNotificationsEnabled()
                ) {
                    communicationViewModel.setMailCommunication(isChecked)
                    trackPushState(isChecked)
                } else {
                    // Without notification permission the user is asked for it instead of toggling
                    openNotificationPermissionSettings(
                        notificationPermissionSettingsLauncher,
                        notificationPermissionLauncher
                    )
                }
            }

            // If the link string does not parse into a Uri, toUriOrNull yields null and the click
            // does nothing.
            mailOption.onSummaryLinkClick = {
                getString(R.string.G0).toUriOrNull()?.let {
                    UriOpener.openUri(requireContext(), it)
                }
            }
            mailOption.onEditClick = {
                findNavController().navigate(CommunicationFragmentDirections.toCommunicationDestination())
            }
            // The new value is tracked right away, before the update's outcome arrives on
            // mailStateFlow.
            mailOption.onMailCommunicationChanged = { value ->
                communicationViewModel.updateMailCommunication(value)
                trackMailState(value)
            }
        }

        observe(communicationViewModel.mailState) {
            // Generic types are erased at runtime, so this cast only checks for DataResource; a
            // payload of another type fails later, where the data is read.
            @Suppress("UNCHECKED_CAST")
            viewBinding.mailOption.state = it as DataResource<CustomerEmailMarketingDataObject>
        }

        observe(communicationViewModel.mailStateFlow) {
            // The bottom layout is visible only while an update is loading and hides again on any
            // other state.
            viewBinding.bottomLayout.isVisible = it is DataResource.Loading

            // Only a success whose flag is true opens the confirmation, and its button just
            // dismisses it; a success with false shows nothing.
            if (it is DataResource.Success && it.data) {
                showConfirmDialog(requireContext()) { dialog, _ ->
                    dialog.dismiss()
                }
            }

        }

        observe(communicationViewModel.settingsState) {
            // A null setting and a false one both leave the switch unchecked.
            viewBinding.pushOption.setPushChecked(checked = it == true)
        }
    }

    private fun trackMailState(isActive: Boolean) {
        trackUserAction(getString(
            if (isActive) R.string.B3 else R.string.C3
        ))
    }

    private fun trackPushState(isActive: Boolean) {
        trackUserAction(getString(
            if (isActive) R.string.e4 else R.string.f4
        ))
    }

    private fun trackPermissionReminder() {
        trackUserAction(getString(R.string.i4))
    }

    /**
     * Every user action carries this screen's state name as its location, so actions and the page
     * view share one label.
     */
    private fun trackUserAction(action: String) {
        trackAction(getTrackingBuilder(action).add(TrackingKey.UserActionsLocations, getTrackingStateName()))
    }

    override fun fillStateTrackingData(): TrackingModel.Builder =
        getStateTrackingBuilder().add(TrackingKey.AppSections, getString(R.string.v4))

    override fun getTrackingStateName(): String = getString(R.string.S4)

    /**
     * Shared by both permission launchers: the granted result is stored through the view model and
     * mirrored on the switch, so a denial turns push off.
     */
    private fun updatePushState(value: Boolean) {
        communicationViewModel.setMailCommunication(value)
        viewBinding.pushOption.setPushChecked(value)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the system settings refreshes the UI; exactly
        // one of the banner and the push option is visible.
        checkNotificationPermission { isPermissionMissing ->
            viewBinding.missingPushPermission.isVisible = isPermissionMissing
            viewBinding.pushOption.isVisible = !isPermissionMissing
        }
    }

    /**
     * Created as properties while the fragment is constructed, so both exist before any click
     * handler passes them on.
     */
    private val notificationPermissionLauncher =
        createNotificationPermissionLauncher { isNotificationPermissionGranted ->
            updatePushState(isNotificationPermissionGranted)
        }

    private val notificationPermissionSettingsLauncher =
        createNotificationPermissionSettingsLauncher { isNotificationPermissionGranted ->
            updatePushState(isNotificationPermissionGranted)
        }

    companion object {
        /**
         * Kept in the companion so other code can show this two-message dialog without a fragment
         * instance; the caller decides what the button does.
         */
        fun showConfirmDialog(context: Context, onClickListener: DialogInterface.OnClickListener) {
            DbDialog(
                context = context,
                dialogModelViewData = DbDialogViewData.createTwoMessageDialog(
                    R.string.D0,
                    R.string.C0,
                    onClickListener
                ),
            ).show()
        }
    }

}
