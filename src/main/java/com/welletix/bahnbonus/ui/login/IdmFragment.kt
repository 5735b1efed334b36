/*
 * Shows a spinner while the activity-scoped CustomerStatusViewModel loads the customer status,
 * then either moves on to NavigationActivity or renders an error or one of four IDM screens in the
 * same layout. onViewCreated sets up the toolbar before it starts observing, because every state
 * helper the observer calls writes logoutMenuItem. Each IDM screen fills the shared views through
 * setIdmStatusUi, which also makes the submit button open a URI and refresh the status once the
 * custom tab is hidden. Each IDM or error screen stores a name in trackingStateString, and the
 * TrackedView overrides read it. Retry, refresh and tab close all emit through the same observer
 * again.
 */
package com.welletix.bahnbonus.ui.login

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.browser.customtabs.CustomTabsCallback
import androidx.fragment.app.Fragment
import com.welletix.bahnbonus.BuildConfig
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.controller.tracking.TrackedView
import com.welletix.bahnbonus.controller.tracking.TrackingController
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.databinding.FragmentIdmBinding
import com.welletix.bahnbonus.model.errors.BaseError
import com.welletix.bahnbonus.model.errors.RemoteError
import com.welletix.bahnbonus.model.errors.ShowStoppingErrorCode
import com.welletix.bahnbonus.model.errors.SpecialStatusCodes
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.loyalty.Status
import com.welletix.bahnbonus.ui.CustomerStatusViewModel
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.statusOverview.StatusViewModel
import com.welletix.bahnbonus.ui.widget.EmbeddedErrorViewData
import com.welletix.bahnbonus.utils.UriOpener
import com.welletix.dbux.DbUxIconResourceLoader
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber
import java.net.URI

/**
 * canTrackStateOnCreate returns false, so the only state tracking here is the trackState call that
 * follows a rendered error.
 */
class IdmFragment : Fragment(), TrackedView {

    /**
     * activityViewModel scopes both view models to the host activity, so they outlive this
     * fragment's view; all three lazies resolve on first access through the getters below.
     */
    private val customerStatusViewModelLazy: Lazy<CustomerStatusViewModel> = activityViewModel()
    private val statusViewModelLazy: Lazy<StatusViewModel> = activityViewModel()
    private val sessionProviderLazy: Lazy<SessionProvider> = inject()

    /**
     * Assigned in onCreateView; like the other lateinit fields, reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentIdmBinding
    /**
     * Set in setupToolbar and toggled by showLoadingState, showContentState and the unauthorized
     * branch of showErrorState.
     */
    private lateinit var logoutMenuItem: MenuItem
    /**
     * Assigned only by the IDM and error screens, and returned by getTrackingStateName for state
     * and action tracking.
     */
    private lateinit var trackingStateString: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentIdmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must precede observeCustomerStatus, whose first call, showLoadingState, writes
        // logoutMenuItem.
        setupToolbar()
        observeCustomerStatus()
    }

    private fun refreshCustomerStatus() {
        getCustomerStatusViewModel().refresh()
    }

    private fun getCustomerStatusViewModel(): CustomerStatusViewModel = customerStatusViewModelLazy.value
    private fun getStatusViewModel(): StatusViewModel = statusViewModelLazy.value
    private fun getSessionProvider(): SessionProvider = sessionProviderLazy.value

    private fun navigateToLoginScreen() {
        // Finishing the host activity after starting LoginActivity keeps Back from returning to
        // this screen.
        requireActivity().apply {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
    }

    /**
     * In the IDM1 screen the secondary button first tracks the click and then refreshes the
     * status.
     */
    private fun showIdm1State() {
        setIdmStatusUi(
            labelRes = R.string.b2,
            headlineRes = R.string.Z1,
            actionRes = R.string.X1,
            valueRes = R.string.c2,
            subtitleRes = R.string.a2,
            cancelRes = R.string.Y1,
            destinationUri = BuildConfig.IDM1_URL,
            actionId = getString(R.string.G3)
        ) {
            trackButtonAction(getString(R.string.F3))
            refreshCustomerStatus()
        }
        // Despite its name, this makes contentGroup VISIBLE; only showIdm5State and showErrorState
        // set it to GONE.
        showProgressIndicator()
        trackingStateString = getString(R.string.I4)
    }

    private fun showIdm2State() {
        setIdmStatusUi(
            labelRes = R.string.h2,
            headlineRes = R.string.f2,
            actionRes = R.string.d2,
            valueRes = R.string.i2,
            subtitleRes = R.string.g2,
            cancelRes = R.string.e2,
            destinationUri = BuildConfig.IDM2_URL,
            actionId = getString(R.string.H3)
        ) {
            refreshCustomerStatus()
            trackButtonAction(getString(R.string.I3))
        }
        showProgressIndicator()
        trackingStateString = getString(R.string.J4)
    }

    /**
     * In the IDM3 screen the secondary button passes the fixed tel: URI to UriOpener and does not
     * refresh the status.
     */
    private fun showIdm3State() {
        val phoneUri = URI.create("tel:555-0100")
        setIdmStatusUi(
            labelRes = R.string.n2,
            headlineRes = R.string.l2,
            actionRes = R.string.j2,
            valueRes = R.string.o2,
            subtitleRes = R.string.m2,
            cancelRes = R.string.k2,
            destinationUri = BuildConfig.PIN_REGISTER_URL,
            actionId = getString(R.string.J3)
        ) {
            // it is the clicked View; when its context is null, nothing is opened and nothing is
            // tracked.
            val context = it.context
            context?.let {
                UriOpener.openUri(context, phoneUri)
                trackButtonAction(getString(R.string.K3))
            }
        }
        // Must run after setIdmStatusUi, which resets the cancel icon to null.
        binding.cancelButton.apply {
            setIcon(loadIconDrawable("ic_db_communication_call_20"))
        }
        showProgressIndicator()
        trackingStateString = getString(R.string.K4)
    }

    /**
     * No secondary listener and null value, subtitle and cancel texts, so those views keep what an
     * earlier screen set; contentGroup is then hidden.
     */
    private fun showIdm5State() {
        setIdmStatusUi(
            labelRes = R.string.r2,
            headlineRes = R.string.q2,
            actionRes = R.string.p2,
            valueRes = null,
            subtitleRes = null,
            cancelRes = null,
            destinationUri = BuildConfig.IDM5_URL,
            actionId = getString(R.string.K3)
        )
        hideProgressIndicator()
        trackingStateString = getString(R.string.L4)
    }

    /**
     * A null resource id leaves that view's text unchanged instead of clearing it, and a null
     * listener keeps the cancel button's earlier listener. The cancel icon is always cleared to
     * null. The submit button always gets a new click listener.
     */
    private fun setIdmStatusUi(@StringRes labelRes: Int,
                               @StringRes headlineRes: Int,
                               @StringRes actionRes: Int,
                               @StringRes valueRes: Int?,
                               @StringRes subtitleRes: Int?,
                               @StringRes cancelRes: Int?,
                               destinationUri: URI,
                               actionId: String,
                               secondaryActionClickListener: View.OnClickListener? = null
    ) {
        binding.apply {
            labelText.text = resources.getString(labelRes)
            headlineText.text = resources.getString(headlineRes)
            submitButton.text = resources.getString(actionRes)
            valueRes?.let { valueText.text = resources.getString(it) }
            subtitleRes?.let { subtitleText.text = resources.getString(it) }
            cancelButton.apply {
                setIcon(null)
                cancelRes?.let { text = resources.getString(it) }
            }
            secondaryActionClickListener?.let { cancelButton.setOnClickListener(it) }
        }
        setUriOnFirstButton(destinationUri, actionId)
    }

    /**
     * Returns null while the fragment is detached, since context is null then; otherwise the
     * loader is asked for a small icon with downward size fallback.
     */
    private fun loadIconDrawable(iconName: String): Drawable? = context?.let {
        DbUxIconResourceLoader.loadIconOrDefault(
            it,
            it.packageName,
            iconName,
            DbUxIconResourceLoader.IconDimension.SMALL,
            DbUxIconResourceLoader.SizeFallbackMode.DOWN,
            "bb_",
            0
        )
    }

    private fun hideProgressIndicator() {
        // Only contentGroup changes here; progressBar and contentLayout are switched by
        // showLoadingState and showContentState.
        binding.contentGroup.visibility = View.GONE
    }

    private fun showProgressIndicator() {
        binding.contentGroup.visibility = View.VISIBLE
    }

    private fun setupToolbar() {
        binding.toolbar.title = ""
        logoutMenuItem = binding.toolbar.menu.findItem(R.id.u)
        // Returning true consumes the click; any other item id returns false so the event
        // propagates.
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.u -> {
                    trackButtonAction(getString(R.string.L3))
                    // The interactive logout runs before the host activity finishes in
                    // navigateToLoginScreen.
                    getSessionProvider().interactiveLogOut()
                    navigateToLoginScreen()
                    true
                }
                else -> false
            }
        }
    }

    private fun observeCustomerStatus() {
        // The spinner shows before the first emission; registering the view model on the fragment
        // lifecycle lets it react to lifecycle events.
        showLoadingState()
        lifecycle.addObserver(getCustomerStatusViewModel())
        // viewLifecycleOwner drops this observer when the view is destroyed, so a recreated view
        // does not get a second one.
        getCustomerStatusViewModel().customerStatus.observe(viewLifecycleOwner) {
            when (it) {
                is DataResource.Success -> {
                    // The success payload is not read; the host activity is replaced by
                    // NavigationActivity.
                    openNavigationActivity()
                }
                DataResource.Empty -> {
                    showLoadingState()
                }
                is DataResource.Error -> {
                    val error: BaseError = it.error
                    // Runs before either branch, so the error or IDM layout is made visible and the
                    // spinner hidden, and a branch may still hide the logout item.
                    showContentState()
                    // Only a KnownRemoteError that isShowStopping accepts leads to an IDM screen;
                    // any other error, remote or local, gets the generic error screen.
                    if (error is RemoteError.KnownRemoteError && ShowStoppingErrorCode.isShowStopping(error)) {
                        showStoppingError(ShowStoppingErrorCode.requireFromRemoteError(error))
                    } else {
                        showErrorState(error)
                    }
                    // Runs after the branch so the state name it just stored is tracked.
                    trackState()
                }
                DataResource.Loading -> {
                    showLoadingState()
                }
            }
        }
    }

    private fun openNavigationActivity() {
        val intent = Intent(context, NavigationActivity::class.java)
        // Forwards the host activity's launch data, if any, so NavigationActivity receives the
        // same URI.
        val data: Uri? = activity?.intent?.data
        intent.data = data
        startActivity(intent)
        activity?.finish()
    }

    private fun setUriOnFirstButton(uri: URI, trackingActionName: String) {
        // Each call replaces the submit listener, so the last screen rendered decides where the
        // button leads.
        binding.submitButton.setOnClickListener {
            context?.let {
                UriOpener.openUri(it, uri, object : CustomTabsCallback() {
                    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
                        Timber.d("%s", navigationEvent)
                        // Reload the status once the custom tab has been closed
                        if (navigationEvent == CustomTabsCallback.TAB_HIDDEN) {
                            refreshCustomerStatus()
                        }
                    }
                })
            }
            // Tracking sits outside the context check, so the click is tracked even when nothing
            // can be opened.
            trackButtonAction(trackingActionName)
        }
    }

    private fun showContentState() {
        binding.contentLayout.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        // The logout item shows on every content screen unless showErrorState hides it again
        // afterwards.
        logoutMenuItem.isVisible = true
    }

    private fun showErrorState(error: BaseError) {
        // For example, an IDM screen that turns out not to apply falls back to this; contentGroup
        // is hidden and the error text comes from EmbeddedErrorViewData.
        binding.submitButton.text = resources.getString(R.string.F)
        hideProgressIndicator()
        binding.messageText.text = EmbeddedErrorViewData(null, null, null, null, error).describe(requireContext())
        trackingStateString = getString(R.string.G4)
        // On an unauthorized status the submit button performs the non-interactive logOut and
        // returns to login, and the logout menu item is hidden.
        if (SpecialStatusCodes.isUnauthorizedError(error)) {
            Timber.d("received unauthorized for customerStatus - go back to Login Screen")
            trackingStateString = getString(R.string.H4)
            binding.labelText.text = resources.getString(R.string.Q1)
            binding.headlineText.text = resources.getString(R.string.P1)
            binding.submitButton.setOnClickListener {
                getSessionProvider().logOut()
                navigateToLoginScreen()
            }
            logoutMenuItem.isVisible = false
        } else {
            binding.labelText.text = resources.getString(R.string.t2)
            binding.headlineText.text = resources.getString(R.string.s2)
            // For any other error the submit button retries, which emits Loading and then a new
            // result to the observer.
            binding.submitButton.setOnClickListener {
                refreshCustomerStatus()
            }
        }
    }

    private fun showLoadingState() {
        binding.progressBar.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.GONE
        // Hidden while loading so a logout cannot start during a status request.
        logoutMenuItem.isVisible = false
    }

    private fun showStoppingError(showStoppingErrorCode: ShowStoppingErrorCode) {
        // Codes without an IDM screen return here without touching the views, so the content
        // layout stays with its previous texts.
        when (showStoppingErrorCode) {
            ShowStoppingErrorCode.IDM_1 -> showIdm1State()
            ShowStoppingErrorCode.IDM_2 -> showIdm2State()
            ShowStoppingErrorCode.IDM_3 -> showIdm3State()
            ShowStoppingErrorCode.IDM_5 -> showIdm5State()

            else -> {
                return
            }
        }
    }

    /**
     * State tracking is left to observeCustomerStatus, which calls trackState only after an error
     * screen has set trackingStateString.
     */
    override fun canTrackStateOnCreate(): Boolean {
        return false
    }

    /**
     * The customer state key is added only when StatusViewModel currently holds a Success whose
     * level has a non-null trackableName; otherwise only the app section is sent.
     */
    override fun fillStateTrackingData(): TrackingModel.Builder {
        return getStateTrackingBuilder()
                .add(TrackingKey.AppSections, getString(R.string.w4))
                .also {
                    (getStatusViewModel().status.value as? DataResource.Success<Status>)?.data?.level?.trackableName?.let { cl ->
                        it.add(
                                TrackingKey.CustomerState,
                                getString(cl)
                        )
                    }
                }
    }

    override fun getTrackingStateName(): String? {
        return trackingStateString
    }

    /**
     * Every action is stamped with the current screen's state name as its location before it is
     * sent.
     */
    override fun trackAction(builder: TrackingModel.Builder) {
        builder.add(TrackingKey.UserActionsLocations, getTrackingStateName())
        TrackingController.trackAction(builder)
    }

    override fun trackState(builder: TrackingModel.Builder) {
        TrackingController.trackState(builder)
    }

    /**
     * Builds a tracking model named after the clicked action and sends it through trackAction.
     */
    private fun trackButtonAction(name: String) {
        trackAction(getTrackingBuilder(name))
    }
}
