/*
 * Shows one user notification's details in a bottom sheet: a header with title and description, an
 * optional action button and a list of detail items. newInstance stores the details as a JSON
 * string and the style as a Serializable in the arguments. onCreate reads them back, and
 * onViewCreated relies on both being set before it applies the style's tint settings, fills the
 * views and reports a tracking state. When the sheet expands close to the top of the screen,
 * ExpandedBottomSheetCallback swaps the header title for a toolbar with a back icon, and it swaps
 * back on any other state. Tapping the action opens its URI, tracks the tap and closes the sheet.
 */
package com.welletix.bahnbonus.ui.usernotifications.details

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackedView
import com.welletix.bahnbonus.controller.tracking.TrackingController
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.dataObjects.messageService.userNotifications.UserNotificationDetailsDataObject
import com.welletix.bahnbonus.dataObjects.messageService.userNotifications.UserNotificationStyleDataObject
import com.welletix.bahnbonus.databinding.FragmentUserNotificationDetailsBinding
import com.welletix.bahnbonus.kotlinExtensions.toUriOrNull
import com.welletix.bahnbonus.ui.widget.LinearSpacingItemDecoration
import com.welletix.bahnbonus.utils.UriOpener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.serialization.json.Json
import timber.log.Timber

@ExperimentalCoroutinesApi
class UserNotificationDetailsFragment
	: BottomSheetDialogFragment(R.layout.fragment_user_notification_details), View.OnClickListener, TrackedView {

	private lateinit var notificationDetails: UserNotificationDetailsDataObject
	// Drives the tint configuration, the tint of the adapter's rows and the style value sent with
	// every tracking call.
	private lateinit var style: UserNotificationStyleDataObject
	private lateinit var behaviour: BottomSheetBehavior<FrameLayout>

	private lateinit var viewBinding: FragmentUserNotificationDetailsBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The keys read here must match the ones written in newInstance.
		arguments?.let {
			try {
				it.getString("USER_NOTIFICATIONS_DETAIL_BUNDLE_KEY")?.let { value ->
					notificationDetails = Json.decodeFromString(UserNotificationDetailsDataObject.serializer(), value)
				}
				it.getSerializable("USER_NOTIFICATIONS_STYLE_BUNDLE_KEY")?.let { value ->
					style = value as? UserNotificationStyleDataObject ?: UserNotificationStyleDataObject.DEFAULT
				}
			} catch (e: Exception) {
				// A decoding failure is logged and the sheet is closed. The state-loss variant
				// lets the dismissal go through even after the fragment's state has been saved.
				Timber.e(e, "Unable to parse needed bundle args")
				dismissAllowingStateLoss()
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// BottomSheetDialogFragment builds a BottomSheetDialog, so this cast holds. With
		// skipCollapsed set, a sheet hidden from the expanded state does not stop at the collapsed
		// state.
		behaviour = (dialog as BottomSheetDialog).behavior
		behaviour.skipCollapsed = true
		behaviour.addBottomSheetCallback(ExpandedBottomSheetCallback())

		viewBinding = FragmentUserNotificationDetailsBinding.bind(view)

		// Tinting runs before the content is filled, so header colors and the optional icon
		// background are set from the start.
		val tintSettings = UserNotificationDetailsTintConfigurations[style]
		applyTintSettings(tintSettings)

		trackState()

		viewBinding.dateText.text = notificationDetails.title
		viewBinding.emptyText.text = notificationDetails.description ?: ""

		// Without an action the button is GONE, so onClick can only be reached when an action
		// exists.
		if (notificationDetails.action == null) {
			viewBinding.actionButton.visibility = View.GONE
		} else {
			viewBinding.actionButton.text = notificationDetails.action?.title
			viewBinding.actionButton.setOnClickListener(this)
		}

		viewBinding.notificationList.run {
			layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
			addItemDecoration(LinearSpacingItemDecoration(R.dimen.user_notification_details_item_spacing, resources, 1))
			adapter = UserNotificationDetailsAdapter(context, notificationDetails.items, style)
		}
	}

	override fun onClick(v: View) {
		// A URI string that toUriOrNull rejects is skipped silently, but tracking and dismissal
		// still run. The tracked action name is the button's displayed text.
		notificationDetails.action?.uri?.run {
			toUriOrNull()?.let { UriOpener.openUri(v.context, it) }
		}
		trackUserAction(viewBinding.actionButton.text.toString())
		dismiss()
	}

	private fun applyTintSettings(configuration: UserNotificationDetailsTintSettings) {
		configuration.run {
			// A null background leaves iconView at its layout visibility. The min height is a
			// dimen resource, converted to pixels before it is written as the constraint minimum
			// height.
			background?.let {
				viewBinding.iconView.run {
					setBackgroundResource(it)
					visibility = View.VISIBLE
				}
			}
			backgroundMinHeight?.run {
				(viewBinding.iconView.layoutParams as ConstraintLayout.LayoutParams).matchConstraintMinHeight = resources.getDimensionPixelSize(this)
			}
			requireContext().getColor(textAndIconColor).let {
				viewBinding.dateText.setTextColor(it)
				viewBinding.emptyText.setTextColor(it)
			}
		}
	}

	inner class ExpandedBottomSheetCallback
		: BottomSheetBehavior.BottomSheetCallback() {
		override fun onSlide(bottomSheet: View, slideOffset: Float) {}

		override fun onStateChanged(view: View, newState: Int) {
			if (newState == BottomSheetBehavior.STATE_EXPANDED) {
				// expandedOffset is the gap above the fully expanded sheet. With a toolbar minimum
				// height of 56 px, an offset of 0 swaps in the toolbar, while an offset of 100
				// returns and keeps the header.
				if (behaviour.expandedOffset > viewBinding.toolbar.minimumHeight) return

				val configuration = UserNotificationDetailsTintConfigurations[style]
				with(viewBinding.toolbar) {
					setBackgroundColor(context.getColor(configuration.toolbarColor))
					navigationIcon = context.getDrawable(com.welletix.dbux.R.drawable.arrow_back)
					navigationContentDescription = context.getString(R.string.navigation_back_content_description)
					context.getColor(configuration.textAndIconColor).let {
						setNavigationIconTint(it)
						setTitleTextColor(it)
					}
					setNavigationOnClickListener { dialog?.dismiss() }
					// The title is copied from the header text, which onViewCreated set from the
					// notification title.
					title = viewBinding.dateText.text
					visibility = View.VISIBLE
				}
				viewBinding.dateText.visibility = View.GONE
				viewBinding.secondIconView.visibility = View.GONE
			} else {
				// Any state other than expanded, dragging and settling included, restores the
				// header and hides the toolbar.
				viewBinding.toolbar.visibility = View.GONE
				viewBinding.dateText.visibility = View.VISIBLE
				viewBinding.secondIconView.visibility = View.VISIBLE
			}
		}
	}

	override fun trackState(builder: TrackingModel.Builder) {
		TrackingController.trackState(builder)
	}

	// The notification title is formatted into the state-name string resource.
	override fun getTrackingStateName(): String =
		getString(R.string.tracking_state_user_notification_details, notificationDetails.title)

	override fun fillStateTrackingData(): TrackingModel.Builder =
		getStateTrackingBuilder()
			.add(TrackingKey.AppSections, getString(R.string.tracking_app_section_user_notifications))
			.add(TrackingKey.UserNotificationStyle, style.nStyleTrackingValue)

	private fun trackUserAction(actionName: String) {
		trackAction(
			getTrackingBuilder(actionName)
				.add(TrackingKey.UserActionsLocations, getString(R.string.tracking_location_user_notification_details))
				.add(TrackingKey.UserNotificationStyle, style.nStyleTrackingValue)
		)
	}

	override fun trackAction(builder: TrackingModel.Builder) {
		TrackingController.trackAction(builder)
	}

	companion object {
		/**
		 * The details go into the arguments as a JSON string and the style as a Serializable, the
		 * forms onCreate expects to decode.
		 */
		fun newInstance(
			userNotificationDetailsDataObject: UserNotificationDetailsDataObject,
			userNotificationsStyleDataObject: UserNotificationStyleDataObject
		) = UserNotificationDetailsFragment().apply {
			arguments = Bundle().apply {
				putString(
					"USER_NOTIFICATIONS_DETAIL_BUNDLE_KEY",
					Json.encodeToString(UserNotificationDetailsDataObject.serializer(), userNotificationDetailsDataObject)
				)
				putSerializable("USER_NOTIFICATIONS_STYLE_BUNDLE_KEY", userNotificationsStyleDataObject)
			}
		}
	}
}
