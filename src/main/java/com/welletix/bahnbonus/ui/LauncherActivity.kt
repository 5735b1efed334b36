/*
 * Decides which screen to open at launch while the splash screen stays visible. onCreate skips
 * routing when the activity was only brought to the front. Otherwise routeFromLauncher picks a
 * target from the session and the stored preferences. Each route passes the launch URI to
 * startActivityDelayed, which waits until at least SPLASH_SCREEN_DURATION has passed since routing
 * began. startActivityNow then starts the target and finishes this activity.
 */
package com.welletix.bahnbonus.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.databinding.ActivityLauncherBinding
import com.welletix.bahnbonus.persistence.SharedPreferencesDataStore
import com.welletix.bahnbonus.ui.account.onboarding.OnboardingActivity
import com.welletix.bahnbonus.ui.login.LoginActivity
import com.welletix.bahnbonus.ui.login.LoginIdmErrorActivity
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Entry point activity (launcher) for the application.
 * Depending on the login state of the user, the activity chooses
 * which activity to start next.
 */
class LauncherActivity : BaseActivity<ActivityLauncherBinding>() {

    companion object {
        private const val SPLASH_SCREEN_DURATION = 500L
        /**
         * Lives in the companion, so all instances share it; it is set at the start of each
         * routing pass and read by startActivityDelayed.
         */
        private var startTimeMillis: Long = 0
    }

    private val sessionProvider: SessionProvider by inject()
    private val preferencesDataStore: SharedPreferencesDataStore by inject()

    /**
     * Finishing here makes isFinishing true, so onCreate skips routing and leaves the existing
     * task as it is.
     */
    private fun finishIfNotRoot() {
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            Timber.d("LauncherActivity is not the root. Finishing LauncherActivity instead of launching.")
            finish()
        }
    }

    /**
     * Logged-in users go to NavigationActivity only when the last known user state is a success,
     * otherwise to LoginIdmErrorActivity; users who are not logged in go through routeFirstLaunch.
     */
    private fun routeFromLauncher(uri: Uri?) {
        startTimeMillis = System.currentTimeMillis()

        if (sessionProvider.isLoggedIn) {
            if (preferencesDataStore.isLastKnownUserStateSuccess) {
                Timber.d("Launcher - Starting NavigationActivity!")
                startActivityDelayed(NavigationActivity::class.java, uri = uri)
            } else {
                Timber.d("Launcher - Starting IDM activity!")
                startActivityDelayed(LoginIdmErrorActivity::class.java, uri = uri)
            }
        } else {
            routeFirstLaunch(uri)
        }
    }

    private fun startActivityDelayed(activityToRun: Class<*>, uri: Uri?, action: String? = null) {
        // The delay is what remains of SPLASH_SCREEN_DURATION and is never negative: after 120 ms
        // the start is posted 380 ms later, and at 500 ms or more it is posted with 0.
        val timePassed = System.currentTimeMillis() - startTimeMillis
        Handler(Looper.getMainLooper()).postDelayed({
            startActivityNow(
                activityToRun = activityToRun,
                action = action,
                uri = uri,
                activity = this
            )
        }, if (timePassed < SPLASH_SCREEN_DURATION) SPLASH_SCREEN_DURATION - timePassed else 0L)
    }

    private fun routeFirstLaunch(uri: Uri?) {
        if (preferencesDataStore.isAppFirstUse) {
            Timber.d("Launcher - Starting first time activity!")
            // Cleared before onboarding starts, so a later launch without a session goes to
            // LoginActivity.
            preferencesDataStore.clearAppFirstUse()
            startActivityDelayed(OnboardingActivity::class.java, uri)
        } else {
            Timber.d("Launcher - Starting Login!")

            startActivityDelayed(LoginActivity::class.java, uri)
        }
    }

    override fun createBinding(): ActivityLauncherBinding =
        ActivityLauncherBinding.inflate(layoutInflater)

    override fun getTrackingStateName(): String =
        getString(R.string.n5)

    override fun fillStateTrackingData(): TrackingModel.Builder =
        getStateTrackingBuilder()
            .add(
                key = TrackingKey.AppSections,
                o = getString(R.string.A4)
            )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate, as the AndroidX splash screen API requires.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)

        finishIfNotRoot()
        if (!isFinishing) {
            // The splash screen stays until this activity is finished
            splashScreen.setKeepOnScreenCondition { true }
            routeFromLauncher(intent.data)
        }
    }

    override fun initViews() {}

    /**
     * Launch URIs are routed from intent.data in onCreate, so deep links delivered here are only
     * logged.
     */
    override fun handleDeepLink(data: Uri) {
        Timber.d("ignored intent to %s", data)
    }

    private fun startActivityNow(
        activityToRun: Class<*>,
        activity: LauncherActivity,
        action: String? = null,
        uri: Uri? = null
    ) {
        val intent = Intent(activity, activityToRun)
        action?.let { intent.action = it }
        // Assigned even when null, so the target gets no data unless a URI came with the launch.
        intent.data = uri
        // The flag is false only for OnboardingActivity.
        intent.putExtra("isFromApp", activityToRun != OnboardingActivity::class.java)
        activity.startActivity(intent)
        // Finishing removes the launcher from the back stack.
        activity.finish()
    }
}
