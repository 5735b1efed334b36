/*
 * Shows a dashboard bottom sheet that asks the user to turn on push notifications and records the
 * answer as marketing consent. Each time the sheet resumes, it checks the notification permission
 * and picks the title, body and button texts to match. The allow button records consent at once if
 * notifications are already on, or otherwise goes through the permission or settings launchers,
 * which report back through onPermission. Consent and teaser dismissal go to the activity-scoped
 * DashboardViewModel, and tracking is passed on to the hosting BaseActivity.
 */
package com.welletix.bahnbonus.ui.dashboard.pushTeaser

import android.os.Bundle
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackedView
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.databinding.FragmentPushPermissionBinding
import com.welletix.bahnbonus.kotlinExtensions.checkNotificationPermission
import com.welletix.bahnbonus.kotlinExtensions.createNotificationPermissionLauncher
import com.welletix.bahnbonus.kotlinExtensions.createNotificationPermissionSettingsLauncher
import com.welletix.bahnbonus.kotlinExtensions.openNotificationPermissionSettings
import com.welletix.bahnbonus.ui.BaseActivity
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.dashboard.greeting.DashboardViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class DashboardPushPermissionFragment : BottomSheetDialogFragment(R.layout.a0), TrackedView {

    /**
     * Scoped to the activity, so the dashboard screens see the consent and dismissal state that
     * this sheet writes.
     */
    private val viewModel by activityViewModel<DashboardViewModel>()

    /**
     * Label used when tracking the allow click; onResume replaces it only when the check reports
     * true and never switches it back.
     */
    private var titleResId: Int = R.string.W3

    /**
     * Both launchers pass their boolean result to onPermission, so a grant from the dialog and one
     * from settings take the same path.
     */
    private val notificationPermissionLauncher =
        createNotificationPermissionLauncher(::onPermission)
    private val notificationPermissionSettingsLauncher =
        createNotificationPermissionSettingsLauncher(::onPermission)

    private lateinit var viewBinding: FragmentPushPermissionBinding

    /**
     * Consent is stored whether it was granted or refused, but only a grant closes the sheet, so a
     * refusal leaves it open for another try.
     */
    private fun onPermission(isAllowed: Boolean) {
        viewModel.setMarketingConsent(isAllowed)
        if (isAllowed) closeSheet()
    }

    /**
     * Waits 300 ms before dismissing; because it runs in lifecycleScope, the dismiss and snackbar
     * are dropped if the fragment is destroyed first. The snackbar is skipped if the host is not a
     * NavigationActivity.
     */
    private fun closeSheet(): Job = lifecycleScope.launch {
        delay(300)
        dismiss()
        (activity as? NavigationActivity)?.showSnackbar(R.string.X0)
    }

    private fun onEnableClick(view: View) {
        val actionString = getString(titleResId)
        trackAction(
            builder = getTrackingBuilder(actionString).add(
                TrackingKey.UserActionsLocations,
                getTrackingStateName()
            )
        )
        // If notifications are already enabled at system level, neither launcher is needed and
        // consent is recorded directly.
        if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            onPermission(true)
        } else {
            openNotificationPermissionSettings(
                notificationPermissionSettingsLauncher,
                notificationPermissionLauncher
            )
        }
    }

    private fun onLaterClick(view: View) {
        val actionString = getString(R.string.V3)
        trackAction(
            builder = getTrackingBuilder(actionString).add(
                TrackingKey.UserActionsLocations,
                getTrackingStateName()
            )
        )

        // Marks the teaser as dismissed in the shared view model before the sheet closes.
        viewModel.dismissTeaser()
        dismiss()
    }

    override fun fillStateTrackingData(): TrackingModel.Builder = getStateTrackingBuilder().add(
        TrackingKey.AppSections, getString(R.string.u4)
    )

    override fun getTrackingStateName(): String =
        getString(R.string.m5)

    override fun onResume() {
        super.onResume()

        checkNotificationPermission {
            val strings = if (it) {
                titleResId = R.string.S3
                Triple(
                    R.string.b1,
                    R.string.Z0,
                    R.string.W0
                )
            } else Triple(
                R.string.a1,
                R.string.Y0,
                R.string.V0
            )
            viewBinding.bodyText.text = getString(strings.first)
            viewBinding.titleText.text = getString(strings.second)
            viewBinding.allowButton.text = getString(strings.third)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned here, because onResume, which runs after onViewCreated, writes into
        // viewBinding.
        viewBinding = FragmentPushPermissionBinding.bind(view)
        viewBinding.allowButton.setOnClickListener { onEnableClick(it) }
        viewBinding.laterButton.setOnClickListener { onLaterClick(it) }
    }

    override fun trackAction(builder: TrackingModel.Builder) {
        (requireActivity() as? BaseActivity<*>)?.trackAction(builder)
    }

    /**
     * The builder is ignored; the activity receives this fragment itself as the tracked view.
     */
    override fun trackState(builder: TrackingModel.Builder) {
        (requireActivity() as? BaseActivity<*>)?.trackState(this)
    }
}
