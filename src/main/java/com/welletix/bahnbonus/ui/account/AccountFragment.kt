/*
 * Shows the account screen: two option lists, the app version and a button that starts a sign-off
 * chain. Pressing the button opens a confirmation dialog. Confirming fetches the Firebase
 * messaging token and hands it to the push-notification view model to unregister. Once that view
 * model reports success or error, a non-cancelable dialog stays up while the session provider logs
 * out interactively. List taps map each option to a navigation direction or open a URI directly.
 * The activity-scoped header view model gets this page's config and title when the view is
 * created, and its expanded flag on pause, taken from the scroll offset.
 */
package com.welletix.bahnbonus.ui.account

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.welletix.bahnbonus.BahnBonusApp
import com.welletix.bahnbonus.BuildConfig
import com.welletix.bahnbonus.NavMainGraphDirections
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.databinding.FragmentAccountBinding
import com.welletix.bahnbonus.kotlinExtensions.observe
import com.welletix.bahnbonus.model.staticdata.HtmlContentType
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.BaseFragment
import com.welletix.bahnbonus.ui.BaseRecyclerViewAdapter
import com.welletix.bahnbonus.ui.account.infoOption.FaqOptions
import com.welletix.bahnbonus.ui.account.infoOption.InfoMainOption
import com.welletix.bahnbonus.ui.account.infoOption.InfoSubOptions
import com.welletix.bahnbonus.ui.account.infoOption.OptionItem
import com.welletix.bahnbonus.ui.account.infoOption.OptionItems
import com.welletix.bahnbonus.ui.header.HeaderViewModel
import com.welletix.bahnbonus.ui.navigation.UiStateResettableOnNavigation
import com.welletix.bahnbonus.ui.pushNotifications.PushNotificationsViewModel
import com.welletix.bahnbonus.ui.widget.ContextResourceSupplier
import com.welletix.bahnbonus.ui.widget.DbDialog
import com.welletix.bahnbonus.ui.widget.DbDialogViewData
import com.welletix.bahnbonus.utils.UriOpener
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class AccountFragment : BaseFragment<FragmentAccountBinding>(), BaseRecyclerViewAdapter.OnItemClickedListener<OptionItem>,
    UiStateResettableOnNavigation {

    /**
     * Holds the logout dialog so onStop can dismiss it; it is set only in showLogoutDialog and
     * cleared in onStop.
     */
    private var dialog: Dialog? = null
    /**
     * Resolved on first access, so the activity-scoped view model is fetched only when the header
     * is first used; being activity-scoped, it is shared with other fragments of the same
     * activity.
     */
    private val headerViewModelLazy = lazy(LazyThreadSafetyMode.NONE) { activityViewModel<HeaderViewModel>().value }
    private val headerViewModel by headerViewModelLazy

    /**
     * Fragment-scoped, unlike the header view model, so its state lives and dies with this
     * fragment.
     */
    private val pushNotificationsViewModelLazy = lazy(LazyThreadSafetyMode.NONE) { viewModel<PushNotificationsViewModel>().value }
    private val pushNotificationsViewModel by pushNotificationsViewModelLazy

    private val sessionProviderLazy = inject<SessionProvider>()
    private val sessionProvider by sessionProviderLazy

    /**
     * Does nothing while the fragment has no context; otherwise the dialog's listener starts the
     * token fetch only when which is 0.
     */
    private fun showUnregisterDialog() {
        context?.let {
            showDialog {  //shows the passed dialog
                DbDialog(
                    it,
                    DbDialogViewData(
                        titleSupplier = ContextResourceSupplier.ContextStringResourceSupplier(R.string.B),
                        messageSupplier = ContextResourceSupplier.ContextStringResourceSupplier(R.string.n),
                        positiveButtonTextRes = R.string.m,
                        negativeButtonTextRes = R.string.v,
                        onClickListener = DialogInterface.OnClickListener { _, which ->
                            // 0 is the confirming button of the dialog
                            if (which == 0) {
                                // Starts the chain that ends in showLogoutDialog.
                                requestFirebaseToken()
                            }
                        }
                    )
                )
            }
        }
    }

    private fun setupRecyclerViews() {
        // One decoration instance is added to both lists.
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        AccountOptionsAdapter().apply {
            setDataList(OptionItems.mainOptions)
            // Both adapters report taps to onItemClicked, so a single when covers the options of
            // both lists.
            setOnItemClickedListener(this@AccountFragment)
            viewBinding.firstList.also {
                it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
                it.adapter = this
                it.addItemDecoration(dividerItemDecoration)
            }
        }
        AccountOptionsAdapter().apply {
            setDataList(OptionItems.subOptions)
            setOnItemClickedListener(this@AccountFragment)
            viewBinding.secondList.also {
                it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
                it.adapter = this
                it.addItemDecoration(dividerItemDecoration)
            }
        }
    }

    private fun showAppVersion() {
        viewBinding.text.text = BahnBonusApp.getVersionInfo()
    }

    private fun showLogoutDialog() {
        val dialog = DbDialog(
            requireContext(),
            DbDialogViewData(
                titleSupplier = ContextResourceSupplier.ContextStringResourceSupplier(R.string.u2),
                isCancelable = false
            )
        )
        // Stored before showing so onStop can dismiss it if the screen stops while logout is still
        // running.
        this.dialog = dialog
        showDialog { dialog } //fetch the dialog from the lambda
        // Tracked with this screen's state name as the location of the user action.
        trackAction(
            getTrackingBuilder(getString(R.string.N3))
                .add(TrackingKey.UserActionsLocations, getTrackingStateName())
        )
        // The dialog is non-cancelable, so it closes only through this callback or onStop.
        sessionProvider.interactiveLogOut { dialog.dismiss() }
    }

    private fun requestFirebaseToken() {
        // Asynchronous; on failure the error is logged and the chain stops here, so no logout
        // dialog appears.
        Firebase.messaging.token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Timber.d("Fetching device token from Firebase failed! ${task.exception}")
                return@addOnCompleteListener
            }
            // Get Firebase token:
            unregisterDeviceToken(task.result)
        }
    }

    private fun unregisterDeviceToken(token: String) {
        // The observer is registered before the request so it sees the resulting state; states
        // other than Success or Error are ignored. Both outcomes lead to the logout dialog, so a
        // failed unregister does not block logout.
        observe(pushNotificationsViewModel.state) {
            if (it is DataResource.Success) {
                Timber.i("Firebase unregister -> successful")
                showLogoutDialog()
            } else if (it is DataResource.Error) {
                Timber.i("Firebase unregister -> failed with error: ${it.error}")
                showLogoutDialog()
            }
        }
        pushNotificationsViewModel.unregisterDevice(token)
    }

    /**
     * Returns the vertical scroll offset; onPause treats 0 as the page sitting at its top.
     */
    override fun getPriority(): Int = viewBinding.scrollView.scrollY

    override fun fillStateTrackingData(): TrackingModel.Builder =
        getStateTrackingBuilder().add(TrackingKey.AppSections, getString(R.string.v4))

    override fun getTrackingStateName(): String? = getString(R.string.v4)

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAccountBinding = FragmentAccountBinding.inflate(inflater, container, false)

    override fun onItemClicked(item: OptionItem, position: Int) {
        // Used as an expression, so Kotlin requires every OptionItem case to be covered; each
        // branch yields navigation directions, or null when no navigation should follow.
        when (item) {
            InfoMainOption.Notifications -> AccountFragmentDirections.actionToPayment()
            InfoMainOption.Profile -> AccountFragmentDirections.actionToSecurity()
            InfoSubOptions.AboutUs -> AccountFragmentDirections.actionToOverview()
            InfoSubOptions.AboutStatuslevel -> AccountFragmentDirections.actionToProfile()
            InfoSubOptions.AboutApp -> NavMainGraphDirections.toOnboarding(fromApp = true)
            InfoSubOptions.Feedback -> AccountFragmentDirections.actionToDelete()
            InfoSubOptions.FAQ -> AccountFragmentDirections.actionToLogout()
            InfoSubOptions.Privacy -> AccountFragmentDirections.actionToHtmlInfoFragment(HtmlContentType.PRIVACY)
            InfoSubOptions.AGBs -> {
                // Opens the terms URL from build config outside the nav graph, then yields null.
                UriOpener.openUri(requireContext(), BuildConfig.termsUrl)
                null
            }
            InfoSubOptions.Imprint -> AccountFragmentDirections.actionToHtmlInfoFragment(HtmlContentType.IMPRINT)
            InfoSubOptions.Libraries -> AccountFragmentDirections.actionToNotifications()
            FaqOptions.Benefits -> AccountFragmentDirections.actionToHtmlInfoFragment(HtmlContentType.FAQBENEFITS)
            FaqOptions.Points -> AccountFragmentDirections.actionToHtmlInfoFragment(HtmlContentType.FAQPOINTS)
            FaqOptions.Products -> AccountFragmentDirections.actionToHtmlInfoFragment(HtmlContentType.FAQPRODUCTS)
            FaqOptions.Profile -> AccountFragmentDirections.actionToHtmlInfoFragment(HtmlContentType.FAQPROFIL)
            FaqOptions.Statuslevel -> AccountFragmentDirections.actionToHtmlInfoFragment(HtmlContentType.FAQSTATUSLEVEL)
        }.also {
            // A null result returns from onItemClicked before navigate is called.
            findNavController().navigate(it ?: return) // If destination is null, do nothing
        }
    }

    override fun onPause() {
        super.onPause()
        // Reports the page as expanded only when scrolled fully to the top; for example, scrollY 0
        // gives true and 120 gives false.
        headerViewModel.setPageExpanded(AccountFragment::class.simpleName, getPriority() == 0)
    }

    override fun onStop() {
        // Dismissed before super.onStop and then cleared, so a stopped screen keeps neither an
        // open dialog window nor a reference to it.
        dialog?.dismiss()
        dialog = null
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerViews()
        showAppVersion()
        // Entry point of the unregister-then-logout chain.
        viewBinding.button.setOnClickListener {
            showUnregisterDialog()
        }

        headerViewModel.run {
            // Registers this page with the header under the class's simple name, the same key
            // onPause uses for the expanded flag.
            postPageConfig(AccountFragment::class.simpleName, true)
            setHeaderText(this@AccountFragment.resources.getString(R.string.E2))
        }
    }
}
