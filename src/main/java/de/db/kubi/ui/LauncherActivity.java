package de.db.kubi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import de.db.kubi.R;
import de.db.kubi.controller.AppController;
import de.db.kubi.controller.UserSession;
import de.db.kubi.controller.tracking.TrackingData;
import de.db.kubi.controller.tracking.TrackingKey;
import de.db.kubi.databinding.LauncherBinding;
import de.db.kubi.helper.OnboardingHelper;
import de.db.kubi.ui.account.onboarding.OnboardingActivity;
import de.db.kubi.ui.login.LoginActivity;
import de.db.kubi.ui.navigation.NavigationActivity;

import java.util.Calendar;

import timber.log.Timber;

/**
 * the activity showing startup screen
 *
 */
public class LauncherActivity extends BaseActivity<LauncherBinding> {

    private UserSession session;
    private OnboardingHelper onboardingHelper;

    /**
     * This is static, so it outlives the instance. routeToStartScreen sets it just before
     * launchAfterSplash measures against it.
     */
    private static long lastLaunchTime;

    /**
     * log and finish if LauncherActivity was brought to the front instead of being
     * launched as the root of a new stack.
     */
    private void warnIfNotRootActivity() {
        // Finishing here makes onCreate skip session setup and routing, which are guarded by
        // isFinishing.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Timber.w("LauncherActivity is not the root. Finishing LauncherActivity instead of launching.");
            finish();
        }
    }

    /**
     * route our App to the LoginActivity, OnboardingActivity or directly to the dashboard
     * if possible.
     *
     * Dashboard is available if the customer got the customer status and is logged in
     */
    private void routeToStartScreen() {
        // This marks the start of the splash wait that launchAfterSplash measures.
        lastLaunchTime = System.currentTimeMillis();
        if (onboardingHelper.shouldShowOnboarding()) {
            launchAfterSplash(OnboardingActivity.class, null);
        } else {
            // With a session, a cached customer with status goes straight to the dashboard.
            // Otherwise LoginActivity gets the "CheckCustomerStatus" action.
            if (AppController.getInstance().getAuthSession().hasSession()) {
                session.loadCachedCustomer();
                if (session.hasCustomerStatus()) {
                    session.startSession();
                    launchAfterSplash(NavigationActivity.class, null);
                } else {
                    launchAfterSplash(LoginActivity.class, "CheckCustomerStatus");
                }
            } else {
                launchAfterSplash(LoginActivity.class, null);
            }
        }
    }

    /**
     * show the given activity once the splash screen was visible for at least 500ms
     *
     * @param activityClass the activity to show
     * @param intentAction the intent action to set for the new activity, may be null
     */
    private void launchAfterSplash(final Class activityClass, final String intentAction) {
        // The delay tops the splash up to 500 ms: a diff of 120 gives 380 ms, and a diff of 700
        // gives 0.
        final long diff = System.currentTimeMillis() - lastLaunchTime;
        new Handler().postDelayed(() -> {
            final Intent intent = new Intent(this, activityClass);
            if (intentAction != null) {
                intent.setAction(intentAction);
            }
            startActivity(intent);
            // Finishing keeps the launcher out of the back stack once the next screen starts.
            finish();
        }, (diff >= 500) ? 0 : (500 - diff));
    }

    /**
     * show the current year on the splash screen
     */
    private void showCopyright() {
        binding.copyrightText.setText(String.format(getString(R.string.bb_all_copyright), Calendar.getInstance()
                .get(Calendar.YEAR)));
    }

    /**
     * clear the auth session data when the app starts.
     */
    private void clearSession() {
        AppController.getInstance().getAuthSession().setSessionData(null);
    }

    @Override
    protected LauncherBinding inflateBinding() {
        return LauncherBinding.inflate(getLayoutInflater());
    }

    /**
     * Show copy right year text inside the text view of the Launcher interface
     */
    @Override
    protected void setupViews() {
        if (!isFinishing()) {
            showCopyright();
        }
    }

    @Override
    public TrackingData.TrackingAttributes.TrackingAttributesBuilder getTrackingParams() {
        final TrackingData.TrackingAttributes.TrackingAttributesBuilder builder = createTrackingParams();
        builder.put(TrackingKey.AppSections, getString(R.string.bb_tracking_section_splash));
        return builder;
    }

    @Override
    public String getTrackingStateName() {
        return getString(R.string.bb_tracking_state_splash);
    }

    /**
     * creates the launcher activity, checks if onboarding needs to be shown and otherwise routes
     * to the start screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        warnIfNotRootActivity();
        if (!isFinishing()) {
            session = AppController.getInstance().getLoyaltyService();
            onboardingHelper = new OnboardingHelper(this);
            clearSession();
            routeToStartScreen();
        }
    }
}
