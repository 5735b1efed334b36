/*
 * Runs the sign-in screen using OpenID authorization. A login click revokes any pending token,
 * asks the session provider for an authorization request and launches its intent. The result comes
 * back in onActivityResult, where a response is exchanged for a token and an exception is mapped
 * to a dialog. A private view state (UNKNOWN, NORMAL, LOADING) guards the show methods so that
 * repeated calls do nothing. Dialogs are shown through dialogResolver, and network readiness from
 * EventBus switches a snackbar error on or off. A user who is already logged in is sent straight
 * on to the IDM error screen.
 */
package com.welletix.bahnbonus.ui.login

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkManager
import com.welletix.bahnbonus.BahnBonusApp
import com.welletix.bahnbonus.BuildConfig
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.databinding.ActivityLoginBinding
import com.welletix.bahnbonus.kotlinExtensions.formatDateTime
import com.welletix.bahnbonus.kotlinExtensions.instantToLocalDateTime
import com.welletix.bahnbonus.kotlinExtensions.toUriOrNull
import com.welletix.bahnbonus.model.errors.BaseError
import com.welletix.bahnbonus.model.errors.NoInternetError
import com.welletix.bahnbonus.model.staticdata.HtmlContentType
import com.welletix.bahnbonus.persistence.SharedPreferencesDataStore
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.repos.contentService.TextsRepository
import com.welletix.bahnbonus.ui.BaseActivity
import com.welletix.bahnbonus.ui.DialogHtmlFragment
import com.welletix.bahnbonus.ui.StatefulErrorManager
import com.welletix.bahnbonus.ui.widget.ContextResourceSupplier
import com.welletix.bahnbonus.ui.widget.DbDialog
import com.welletix.bahnbonus.ui.widget.DbDialogViewData
import com.welletix.bahnbonus.utils.UriOpener
import kotlinx.coroutines.launch
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.time.LocalDateTime
import kotlin.math.abs

/**
 * Activity responsible for login process
 */
class LoginActivity :
    BaseActivity<ActivityLoginBinding>(),
    PrivacyComponentsView.OnPrivacyElementClickedListener {
    private val sessionProvider by inject<SessionProvider>()
    private val preferencesStore by inject<SharedPreferencesDataStore>()
    private val textsRepository by inject<TextsRepository>()
    /**
     * Starts as UNKNOWN so that the first showNormalState call skips initAuthService; only a later
     * return from LOADING reinitializes it.
     */
    private var viewState = LoginViewState.UNKNOWN
    /**
     * Lazy so that binding is read on first use, which happens inside the EventBus collector
     * started from onCreateViewBindingCreated.
     */
    private val errorManager by lazy {
        StatefulErrorManager(StatefulErrorManager.createSnackbarErrorListenerForBinding(binding, this))
    }

    // lazy init of unique dialogs
    private val loginInStartedDialog by lazy { DbDialog(this, DbDialogViewData.createFootNoteDialog()) }
    private val loginInProgressDialog by lazy { DbDialog(this, DbDialogViewData.createTitleBoldDialog()) }
    private val loginCanceledDialog by lazy { DbDialog(this, DbDialogViewData.createDefaultDialog()) }

    /**
     * This getter builds a new DbDialog with a fresh builder on every access, unlike the three
     * lazy dialogs above, which are reused.
     */
    private val contactErrorDialog: DbDialog
        get() = DbDialog(
            this,
            buildErrorViewData().build(),
        )

    /**
     * Returns the builder unbuilt so that createServerTimeDialog can add a foot note to the same
     * title, message, buttons and click handling before building.
     */
    private fun buildErrorViewData(): DbDialogViewData.Builder {
        val builder =
            DbDialogViewData.Builder().apply {
                setTitleRes(R.string.z)
                setMessage(
                    ContextResourceSupplier.ContextStringResourceSupplier(
                        R.string.t,
                        resources.getString(R.string.R1),
                        resources.getString(R.string.m1),
                    ),
                )
                setPositiveButtonTextRes(R.string.v)
                setAdditionalButtonTextRes(R.string.r3)
                setNegativeButtonTextRes(R.string.t3)
                setOnClickListener { dialog: DialogInterface, which: Int -> handleContactDialogClick(dialog, which) }
            }
        return builder
    }

    private fun handleContactDialogClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        // Button index 2 opens a mailto address and 1 dials a phone number. Any other index
        // dismisses the dialog; the two open branches do not call dismiss here.
        when (which) {
            2 -> UriOpener.openWithFallback(
                this@LoginActivity,
                UriOpener.ValidScheme.MAILTO,
                getString(R.string.s3),
            )

            1 -> UriOpener.openWithFallback(
                this@LoginActivity,
                UriOpener.ValidScheme.TEL,
                getString(R.string.u3),
            )

            else -> dialog.dismiss()
        }
    }

    /**
     * The foot note is the device time in the Berlin zone, then server time and minute difference
     * when both are known, then a newline and the user agent. For example, a dateAge of -7 minutes
     * is shown as "7" because abs drops the sign.
     */
    private fun createServerTimeDialog(): DbDialog {
        val builder = buildErrorViewData()

        val text =
            getString(
                R.string.W1,
                LocalDateTime.now(BuildConfig.berlinZone).formatDateTime(),
            )

        val serverTimeString =
            sessionProvider.responseDate
                ?.toInstant()
                ?.instantToLocalDateTime()
                ?.formatDateTime() ?: ""
        val timeDiff =
            sessionProvider.dateAge?.toMinutes()?.let {
                abs(it).toString()
            } ?: ""

        val footNote: String =
            buildString {
                append(text)
                // Both parts are blank whenever responseDate or dateAge is null, and then the
                // server-time sentence is left out entirely.
                if (serverTimeString.isNotBlank() && timeDiff.isNotBlank()) {
                    append(getString(R.string.V1, serverTimeString, timeDiff))
                }
                append('\n')
                append(BahnBonusApp.getUserAgent())
            }

        with(builder) { setFootNote(
            ContextResourceSupplier.StaticStringSupplier(footNote),
        ) }

        return DbDialog(
            this,
            builder.build(),
        )
    }

    private fun showLoadingState() {
        // Re-entering LOADING is a no-op, so repeated clicks don't redo the view toggles.
        if (viewState != LoginViewState.LOADING) {
            viewState = LoginViewState.LOADING

            binding.subtitleText.isVisible = false
            binding.buttonContainer.isVisible = false
            binding.privacyComponents.isVisible = false
            binding.progressBar.isVisible = true
        }
    }

    private fun showNormalState() {
        if (viewState != LoginViewState.NORMAL) {
            // Reaching this branch means the previous state was LOADING, so the auth service is
            // rebuilt after an attempt. The first transition from UNKNOWN does not rebuild it.
            if (viewState != LoginViewState.UNKNOWN) {
                sessionProvider.initAuthService()
            }
            viewState = LoginViewState.NORMAL
            // Calling dismiss on these lazy properties creates the dialogs if they were not shown
            // before.
            loginInStartedDialog.dismiss()
            loginInProgressDialog.dismiss()

            binding.subtitleText.isVisible = true
            binding.progressBar.isVisible = false
            binding.buttonContainer.isVisible = true
            binding.privacyComponents.isVisible = true
        }
    }

    /**
     * Only general errors are told apart by code; every other exception type gets the contact
     * dialog. All paths end in showNormalState so the buttons come back.
     */
    private fun handleAuthException(e: AuthorizationException) {
        if (e.type == AuthorizationException.TYPE_GENERAL_ERROR) {
            when (e.code) {
                AuthorizationException.GeneralErrors.PROGRAM_CANCELED_AUTH_FLOW.code -> {
                    dialogResolver.showDialogLazy { loginCanceledDialog }
                }

                AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.code -> {
                    dialogResolver.dismissDialog()
                }

                AuthorizationException.GeneralErrors.NETWORK_ERROR.code,
                AuthorizationException.GeneralErrors.SERVER_ERROR.code,
                -> {
                    // Network and server failures clear the login-try counter that endSession
                    // incremented.
                    preferencesStore.resetLoginTries()
                    showGeneralLoginError()
                }

                else -> {
                    dialogResolver.showDialogLazy {
                        // A null dateAge counts as 0 minutes, which always leads to the contact
                        // dialog below.
                        val serverTimeDiff = sessionProvider.dateAge?.toMinutes() ?: 0L
                        val timeDiffInSeconds = serverTimeDiff * 60

                        // The server-time dialog is used only when the clock is off by 5 minutes
                        // or more in either direction. Example: a 6-minute gap gives 360 seconds
                        // tracked. A 3-minute gap falls through to the contact dialog, which has
                        // its own tracking event.
                        val dialog =
                            createServerTimeDialog()
                                .takeIf { abs(serverTimeDiff) >= 5 }
                                ?.also {
                                    trackState(
                                        TrackingModel
                                            .Builder(
                                                "Authentication Error Dialog (Server Time Difference)",
                                            ).add(TrackingKey.AppSections, "Authentication")
                                            .add(TrackingKey.DeviceTimeToServerTime, timeDiffInSeconds),
                                    )
                                } ?: contactErrorDialog.also {
                                    trackState(
                                        TrackingModel
                                            .Builder(
                                                "Authentication Error Dialog (Unknown)",
                                            ).add(TrackingKey.AppSections, "Authentication"),
                                    )
                                }
                        dialog
                    }
                }
            }
        } else {
            // Non-general types (for example, token or authorization errors) skip the time check
            // and go straight to the contact dialog.
            dialogResolver.showDialogLazy { contactErrorDialog }
        }
        // whatever happened above, make sure we can show user some clickable elements:
        showNormalState()
    }

    private fun showBusinessInfoDialog() {
        val htmlDialog = DialogHtmlFragment()
        htmlDialog.arguments = bundleOf("HTML_CONTENT_TYPE_KEY" to HtmlContentType.BUSINESSINFO)
        showDialogFragment(htmlDialog)
    }

    /**
     * Both the success and the failure callback of the revoke continue to
     * startOpenIdAuthentication, so a failed revoke never blocks a new login.
     */
    private fun endSession() {
        preferencesStore.incrementLoginTries()

        trackUserAction(getString(R.string.M3))
        showLoadingState()
        sessionProvider.revokePendingToken(object : SessionProvider.EndSessionCallback {
            override fun onEndSessionSuccess() {
                startOpenIdAuthentication()
            }

            override fun onEndSessionFailure() {
                onEndSessionSuccess()
            }
        })
    }

    private fun openRegistration() {
        // The URL comes from the texts map key "login_url_new_account". A missing or unparsable
        // value is only logged, and nothing is opened or tracked.
        val urlStringRes =
            textsRepository
                .getTextsOrFallback()["login_url_new_account"]
        val url = urlStringRes?.toUriOrNull()

        if (url != null) {
            trackUserAction(getString(R.string.g4))
            UriOpener.openUri(this@LoginActivity, url, null)
        } else {
            Timber.d("No or invalid url set for register for account:$urlStringRes")
        }
    }

    /**
     * The default null error lets callers without a BaseError still show the generic login-failed
     * dialog.
     */
    private fun showGeneralLoginError(error: BaseError? = null) {
        dialogResolver.showDialogLazy {
            DbDialog(this, DbDialogViewData.createFromError(R.string.l1, error = error))
        }
        showNormalState()
    }

    private fun startOpenIdAuthentication() {
        sessionProvider.requestAuthRequest(object :
            SessionProvider.AuthCallback<AuthorizationRequest, Unit> {
            // Both callbacks wrap their work in runOnUiThread, so the dialog and view updates run
            // on the main thread whichever thread calls back.
            override fun onError(error: Unit?) = runOnUiThread {
                preferencesStore.resetLoginTries()
                Timber.d("startOpenIdAuthentication(): error")
                showGeneralLoginError()
            }

            override fun onSuccess(result: AuthorizationRequest) = runOnUiThread {
                Timber.d("startOpenIdAuthentication(): started")
                try {
                    dialogResolver.showDialogLazy { loginInStartedDialog }
                    val authIntent = sessionProvider.createAuthorizationIntent(result)
                    // The outcome returns through onActivityResult, matched by RC_AUTH.
                    startActivityForResult(authIntent, RC_AUTH)
                } catch (e: ActivityNotFoundException) {
                    // no compatible browser found
                    Timber.e(e, "Seems to we have a CustomTabs Browser problem")
                    // Without an activity to handle the intent, the user sees the cancel dialog
                    // and gets the buttons back.
                    dialogResolver.showDialogLazy { loginCanceledDialog }
                    showNormalState()
                }
            }
        })
    }

    override fun onCreateViewBindingCreated() {
        // A logged-in session skips all listener wiring and the network collector. WorkManager
        // cancellation still runs afterwards in both branches.
        if (sessionProvider.isLoggedIn) {
            Timber.d("already authenticated, skipping login but check status")
            openIdmErrorScreen()
        } else {
            Timber.d("continue for login")

            binding.loginButton.setOnClickListener {
                endSession()
            }
            binding.registerButton.setOnClickListener {
                openRegistration()
            }
            binding.secondaryButton.setOnClickListener {
                showBusinessInfoDialog()
            }
            binding.privacyComponents.setOnPrivacyElementClickedListener(this)
            // The collector is bound to lifecycleScope and reacts to every emission. Regaining
            // connection clears the snackbar and shows the buttons, while losing it only shows the
            // error.
            lifecycleScope.launch {
                EventBus.isReady.collect { connected ->
                    if (connected) {
                        errorManager.dismissError()
                        showNormalState()
                    } else {
                        errorManager.showError(NoInternetError)
                    }
                }
            }
        }
        // Cancels every queued or running job tagged WORKER_TAG each time the binding is created.
        WorkManager.getInstance(this).cancelAllWorkByTag(WORKER_TAG)
    }

    /**
     * Deep links are only logged while on this screen. Intent data is passed on in
     * openIdmErrorScreen.
     */
    override fun handleDeepLink(data: Uri) {
        Timber.d("ignored intent to $data")
    }

    override fun onElementClicked(elementId: Int) {
        // Ids that match none of the three elements are ignored.
        when (elementId) {
            PrivacyComponentsView.primaryElementId -> {
                val htmlDialog = DialogHtmlFragment()
                htmlDialog.arguments = bundleOf("HTML_CONTENT_TYPE_KEY" to HtmlContentType.PRIVACY)
                showDialogFragment(htmlDialog)
            }

            PrivacyComponentsView.secondaryElementId -> {
                UriOpener.openUri(this@LoginActivity, BuildConfig.termsUrl, null)
            }

            PrivacyComponentsView.tertiaryElementId -> {
                val htmlDialog = DialogHtmlFragment()
                htmlDialog.arguments = bundleOf("HTML_CONTENT_TYPE_KEY" to HtmlContentType.IMPRINT)
                showDialogFragment(htmlDialog)
            }
        }
    }

    override fun fillStateTrackingData(): TrackingModel.Builder =
        getStateTrackingBuilder()
            .add(TrackingKey.AppSections, getString(R.string.w4))

    override fun getTrackingStateName() = getString(R.string.f5)

    override fun createBinding(): ActivityLoginBinding = ActivityLoginBinding.inflate(layoutInflater)

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a null data intent, only restores the normal state.
        if (requestCode == RC_AUTH && data != null) {
            val authResponse = AuthorizationResponse.fromIntent(data)
            val authEx = AuthorizationException.fromIntent(data)
            // Both the response and the exception are handed to the session provider before
            // branching, even when one of them is null.
            sessionProvider.applyAuthorizationResponse(authResponse, authEx)

            if (authResponse != null) {
                dialogResolver.showDialogLazy { loginInProgressDialog }
                Timber.d("checking CustomerStatus")
                sessionProvider.performTokenRequest(
                    object : SessionProvider.AuthCallback<String?, AuthorizationException?> {
                        // handleAuthException already calls showNormalState, so the next
                        // showNormalState call is a no-op unless error was null. The session is
                        // logged out in both cases.
                        override fun onError(error: AuthorizationException?) {
                            Timber.e(error, "obtaining first access token failed")

                            error?.let {
                                handleAuthException(it)
                            }
                            showNormalState()
                            sessionProvider.logOut()
                        }

                        override fun onSuccess(result: String?) {
                            // A successful token exchange leaves this screen through the same path
                            // as an already-logged-in user.
                            openIdmErrorScreen()
                        }
                    },
                )
            } else {
                // Neither a response nor an exception falls back to the generic error dialog.
                if (authEx != null) {
                    handleAuthException(authEx)
                } else {
                    Timber.d("unknown")
                    showGeneralLoginError()
                }
            }
        } else {
            showNormalState()
        }
    }

    override fun onStop() {
        super.onStop()
        // Dismissing here touches the lazy properties, which creates any dialog that was never
        // shown.
        loginInStartedDialog.dismiss()
        loginInProgressDialog.dismiss()
        loginCanceledDialog.dismiss()
    }

    /**
     * Resets the login tries and opens the IDM error screen, passing on the data of this
     * activity's intent.
     *
     * @see LoginIdmErrorActivity
     */
    fun openIdmErrorScreen() {
        // Clearing tries here means a successful login or an existing session starts the counter
        // fresh.
        preferencesStore.resetLoginTries()

        val intent = Intent(this, LoginIdmErrorActivity::class.java)
        // The original intent's data is copied over, so a deep link that launched login reaches
        // the next screen.
        intent.data = this.intent.data
        startActivity(intent)
        // finish removes the login screen from the back stack.
        finish()
    }

    companion object {
        /**
         * Request code passed to startActivityForResult and checked in onActivityResult.
         */
        private const val RC_AUTH = 12
        private const val WORKER_TAG = "MessagePayloadWorker"
    }

    /**
     * The order of the constants is not used; only equality checks in the show methods read them.
     */
    private enum class LoginViewState {
        UNKNOWN,
        NORMAL,
        LOADING,
    }
}
