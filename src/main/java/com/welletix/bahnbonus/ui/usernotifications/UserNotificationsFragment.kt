/*
 * Shows the user notifications for one page in a list and reloads them whenever the fragment is
 * created, resumed or shown again. The page name has to be set before the view is created, either
 * through setPageName or through the layout attributes read in onInflate. onViewCreated builds the
 * list, observes the view model's LiveData for that page and then triggers the first load. A click
 * opens the notification's URI or a details dialog and reports a user action. State tracking is
 * left to the parent view, so only actions are tracked here.
 */
package com.welletix.bahnbonus.ui.usernotifications

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackedView
import com.welletix.bahnbonus.controller.tracking.TrackingController
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.dataObjects.messageService.userNotifications.UserNotificationDataObject
import com.welletix.bahnbonus.databinding.FragmentUserNotificationsBinding
import com.welletix.bahnbonus.kotlinExtensions.toUriOrNull
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.messageService.usernotifications.UserNotificationsPageName
import com.welletix.bahnbonus.ui.usernotifications.details.UserNotificationDetailsFragment
import com.welletix.bahnbonus.ui.widget.LinearSpacingItemDecoration
import com.welletix.bahnbonus.utils.UriOpener
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.koin.androidx.viewmodel.ext.android.activityViewModel

@ExperimentalCoroutinesApi
class UserNotificationsFragment : Fragment(), UserNotificationClickListener,
    TrackedView {

    /**
     * Scoped to the activity through Koin, so every fragment of this type in the same activity
     * uses one view model instance.
     */
    private val viewModel: UserNotificationsViewModel by activityViewModel()
    private lateinit var viewBinding: FragmentUserNotificationsBinding

    /**
     * Read by requestNotifications and onViewCreated, so it must be assigned first or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var pageName: UserNotificationsPageName

    /**
     * Only starts a reload in the repository; the data reaches the list through the LiveData
     * observed in onViewCreated.
     */
    fun requestNotifications() {
        viewModel.loadPage(pageName)
    }

    fun setPageName(page: UserNotificationsPageName) {
        pageName = page
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        viewBinding = FragmentUserNotificationsBinding.inflate(
            inflater,
            container, false
        )
        return viewBinding.root
    }

    /**
     * Show and hide transactions do not call onResume, so a fragment that becomes visible again
     * reloads here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            requestNotifications()
        }
    }

    /**
     * Runs when the fragment is declared in an XML layout, before onCreateView, so pageName is set
     * in time.
     */
    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        // The page is taken from the layout attributes, dashboard by default
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.L,
            R.attr.c,
            0
        )

        try {
            // The integer attribute is used as an index into values(), so it must be a valid
            // ordinal; without the attribute, PAGE_DASHBOARD is used.
            pageName = UserNotificationsPageName.values()[typedArray.getInt(
                R.styleable.L_M,
                UserNotificationsPageName.PAGE_DASHBOARD.ordinal
            )]
        } finally {
            // Recycled in finally so the TypedArray is released even if the lookup throws.
            typedArray.recycle()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when the fragment is attached, visible and its view is attached to a
        // window.
        if (isAdded && !isHidden && view != null && view?.windowToken != null) {
            requestNotifications()
        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment passes itself as the click listener, so clicks arrive in
        // onNotificationClick.
        val adapter = UserNotificationsAdapter(this, pageName)
        viewBinding.notificationList.layoutManager = LinearLayoutManager(this.context)
        viewBinding.notificationList.addItemDecoration(
            LinearSpacingItemDecoration(
                R.dimen.o, this.resources, LinearLayoutManager.VERTICAL
            )
        )
        viewBinding.notificationList.adapter = adapter
        // Observing with viewLifecycleOwner ends the observation when the view is destroyed, and a
        // recreated view gets a new LiveData.
        viewModel.fetchNotifications(pageName).observe(viewLifecycleOwner) {
            // Any result other than Success hides the whole root, including the title.
            if (it is DataResource.Success) {
                adapter.notifications = (
                    when (pageName) {
                        UserNotificationsPageName.PAGE_DASHBOARD -> {
                            // An empty dashboard list hides only the title while the root stays
                            // visible, for example 0 items gives a visible root with no title.
                            viewBinding.titleText.visibility =
                                if ((it.data as Collection<*>).isEmpty()) View.GONE else View.VISIBLE
                            it.data as List<UserNotificationDataObject>
                        }
                        // These pages show at most the first notification; take(1) on an empty
                        // list gives an empty list.
                        UserNotificationsPageName.PAGE_STATUS_OVERVIEW, UserNotificationsPageName.PAGE_BONUS_POINTS_OVERVIEW -> {
                            (it.data as List<UserNotificationDataObject>).take(1)
                        }
                    }
                )
                viewBinding.root.visibility = View.VISIBLE
            } else {
                viewBinding.root.visibility = View.GONE
            }
        }

        // Called after the observer is registered, so the result of this load reaches the adapter.
        requestNotifications()
    }

    override fun onNotificationClick(
        userNotificationDataObject: UserNotificationDataObject,
        data: UserNotificationTrackingActionData
    ) {
        // A non-empty actionUri takes precedence over details; if it does not parse, nothing opens
        // and the details are not shown.
        if (!userNotificationDataObject.actionUri.isNullOrEmpty()) {
            userNotificationDataObject.actionUri.toUriOrNull()?.let {
                UriOpener.openUri(
                    this.requireContext(),
                    it
                )
            }
        } else if (userNotificationDataObject.details != null) {
            // The dialog is shown only while the fragment has an activity.
            activity?.let {
                UserNotificationDetailsFragment.newInstance(
                    userNotificationDataObject.details,
                    userNotificationDataObject.style
                ).show(
                    it.supportFragmentManager, "UserNotificationDetailsFragment"
                )
            }
        }

        // The action is tracked whichever branch ran, even when nothing was opened.
        data?.let {
            trackUserAction(it)
        }
    }

    override fun trackState() {
        throw IllegalStateException("This is a nested view, tracked in the parent!")
    }

    override fun trackState(trackedView: TrackedView) {
        throw IllegalStateException("This is a nested view, tracked in the parent!")
    }

    override fun trackState(builder: TrackingModel.Builder) {
        throw IllegalStateException("This is a nested view, tracked in the parent!")
    }

    override fun fillStateTrackingData(): TrackingModel.Builder {
        return getStateTrackingBuilder().add(
            TrackingKey.AppSections,
            getString(R.string.u4)
        )
    }

    override fun getTrackingStateName(): String {
        return getString(R.string.c5)
    }

    override fun trackAction(builder: TrackingModel.Builder) {
        TrackingController.trackAction(builder)
    }

    private fun trackUserAction(data: UserNotificationTrackingActionData) {
        trackAction(
            getTrackingBuilder(data.eventName)
                .add(TrackingKey.UserActionsLocations, data.userActionLocation)
                .add(TrackingKey.UserNotificationStyle, data.style.nStyleTrackingValue)
        )
    }

}
