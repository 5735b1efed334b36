/*
 * Runs the OpenID-based login screen. The login button leads through an optional profile hint to
 * startLogin, which initializes the LoginController, builds an authorization request and opens it
 * in a custom tab. onActivityResult hands the tab's result to the controller and, when authorized,
 * loads the customer status; NavigationActivity opens once the customer is authenticated.
 * customTabLaunched stops onLoginScreenReady from resetting to idle while the tab is open. An
 * intent action and autostart extras let other screens request a status check, an immediate login
 * or the self-service page.
 */
package de.db.kubi.ui.login;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import de.db.kubi.R;
import de.db.kubi.controller.AppController;
import de.db.kubi.controller.auth.LoginController;
import de.db.kubi.controller.hint.ProfileHintDialog;
import de.db.kubi.controller.tracking.TrackingData;
import de.db.kubi.controller.tracking.TrackingKey;
import de.db.kubi.data.api.ErrorInfo;
import de.db.kubi.data.html.HtmlTemplate;
import de.db.kubi.databinding.LoginBinding;
import de.db.kubi.model.customer.CustomerStatus;
import de.db.kubi.ui.HtmlTemplateFragment;
import de.db.kubi.ui.navigation.NavigationActivity;
import de.db.kubi.util.DialogHelper;
import de.db.kubi.util.OnboardingHelper;
import de.db.kubi.util.UriScheme;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;

import timber.log.Timber;

/**
 * Task: Activity showing the login.
 * <p>
 * If the user is already logged in the navigationActivity is shown.
 */
public class LoginActivity extends BaseLoginActivity<LoginBinding> implements PrivacyComponentsView.OnPrivacyElementClickedListener {

    /**
     * Set once the authorization tab has started and cleared by showIdleState; while it is true,
     * onLoginScreenReady does not switch to the idle state.
     */
    private boolean customTabLaunched = false;

    /** @return whether more than one profile is available. */
    public static boolean hasMultipleProfiles(OnboardingHelper onboardingHelper) {
        // Example: a profile count of 1 returns false, so onLoginClicked starts the login without
        // showing the profile hint.
        return onboardingHelper.getProfileCount() > 1;
    }

    @Override
    protected void onLoginScreenReady() {

        binding.privacyComponents.setOnPrivacyElementClickedListener(this);

        Intent intent = getIntent();
        // The CheckCustomerStatus action skips the login form and loads the customer status at
        // once, which opens navigation if the customer turns out to be authenticated.
        if (intent != null && "CheckCustomerStatus".equals(intent.getAction())) {
            showStatusCheckState();
            loadCustomerStatus();
        } else if (!customTabLaunched) {
            showIdleState();
        }
    }

    @Override
    protected LoginBinding createBinding() {
        return LoginBinding.inflate(getLayoutInflater());
    }

    @Override
    public String getTrackingState() {
        return getString(R.string.bb_tracking_state_login);
    }

    @Override
    public TrackingData.TrackingAttributes.TrackingAttributesBuilder getTrackingAttributes() {
        TrackingData.TrackingAttributes.TrackingAttributesBuilder trackingAttributesBuilder = createTrackingAttributes();
        trackingAttributesBuilder.put(TrackingKey.AppSections, getString(R.string.bb_tracking_section_login));
        return trackingAttributesBuilder;
    }

    private void startOpenIdAuth() {
        LoginController loginController = getLoginController();
        loginController.createAuthRequest(new LoginController.RequestCallback<AuthorizationRequest>() {
            @Override
            public void onFailure() {
                showLoginError();
                // A request that could not be built still counts as a login attempt for
                // OnboardingHelper.
                new OnboardingHelper(LoginActivity.this).updateLoginAttempt();
            }

            @Override
            public void onSuccess(AuthorizationRequest authRequest) {
                try {
                    Intent authIntent = loginController.getAuthService().getAuthorizationRequestIntent(authRequest, AppController.getInstance().getAuthSession().getCustomTabsIntent());
                    // The flag is set only after the tab has started; if no activity can handle
                    // the intent, the catch returns the screen to idle instead.
                    startActivityForResult(authIntent, 12);
                    customTabLaunched = true;
                } catch (ActivityNotFoundException e) {
                    Timber.f(e, "Seems to we have a CustomTabs Browser problem");
                    showIdleState();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 12: result of the authorization custom tab
        if (requestCode != 12 || data == null) {
            // Any other request code, or a null result intent, resets the screen to idle without
            // passing anything to the login controller.
            showIdleState();
            return;
        }

        LoginController loginController = getLoginController();
        AuthorizationResponse resp = AuthorizationResponse.fromIntent(data);
        AuthorizationException ex = AuthorizationException.fromIntent(data);
        // The response and exception parsed from the same intent are both handed over, and
        // isAuthorized is checked only afterwards.
        loginController.handleAuthorizationResponse(resp, ex);

        if (!loginController.isAuthorized()) {
            // One specific exception kind returns quietly to idle; every other failure, including
            // a null exception, shows the login error dialog.
            if (ex != null && ex.f == AuthorizationException.b_2.b.f) {
                showIdleState();
            } else {
                showLoginError();
            }
            return;
        }

        new OnboardingHelper(this).updateLoginAttempt();
        new OnboardingHelper(this).updateLoginSuccess();
        loadCustomerStatus();
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        // A loading error clears the controller's auth state before the screen returns to idle and
        // the error is shown once the activity is active.
        getLoginController().resetAuthState();
        showIdleState();
        runWhenActive(() -> DialogHelper.showErrorInfo(this, errorInfo));
    }

    @Override
    public void onCustomerStatusLoaded(CustomerStatus customer) {
        super.onCustomerStatusLoaded(customer);
        // Only an authenticated customer leads on to NavigationActivity; otherwise the screen
        // stays as the base class's handling left it.
        if (customer.isAuthenticated()) {
            openNavigation();
        }
    }

    private void openNavigation() {
        startActivity(new Intent(this, NavigationActivity.class));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each autostart flag is set back to false on the intent right after use, so a later
        // onResume with the same intent does not trigger it again.
        if (getIntent().hasExtra("AUTOSTART_LOGIN") && getIntent().getBooleanExtra("AUTOSTART_LOGIN", false)) {
            getIntent().putExtra("AUTOSTART_LOGIN", false);
            startLogin();
        }
        if (getIntent().hasExtra("AUTOSTART_SELF_SERVICE") && getIntent().getBooleanExtra("AUTOSTART_SELF_SERVICE", false)) {
            getIntent().putExtra("AUTOSTART_SELF_SERVICE", false);
            UriScheme.openUrl(this, "https://tickets.example/card-portal/start.post?channel=services-login#stay");
        }
    }

    @Override
    protected void applyCheckingLayout() {
        showView(binding.loginContainer);
        fadeOut(binding.loadingContainer);
    }

    @Override
    protected void applyLoadingLayout() {
        fadeOut(binding.loadingContainer);
        fadeIn(binding.loginContainer);
    }

    @Override
    protected void applyIdleLayout() {
        // The idle layout hides both containers; the loading container uses INVISIBLE, so it keeps
        // its layout space.
        fadeOut(binding.loginContainer);
        binding.loadingContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void applyTheme() {
    }

    @Override
    public void onLoggedOut() {
    }

    @Override
    protected void initViews() {
        binding.loginButton.setOnClickListener(view -> onLoginClicked());
        binding.registerButton.setOnClickListener(view -> openRegistration());
        binding.businessInfoButton.setOnClickListener(view -> openBusinessInfo());
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppController.getInstance().initAuthService(getApplicationContext());
    }

    @Override
    protected void loadCustomerStatus() {
        showLoadingState();
        super.loadCustomerStatus();
    }

    @Override
    protected View getContentLayout() {
        return binding.contentLayout;
    }

    @Override
    protected PrivacyComponentsView getPrivacyComponentsView() {
        return binding.privacyComponents;
    }

    @Override
    protected void showIdleState() {
        super.showIdleState();
        // Clearing the flag here lets every path back to idle, including errors, make
        // onLoginScreenReady show the idle state again.
        customTabLaunched = false;
    }

    private void showLoginError() {
        showIdleState();
        runWhenActive(() -> DialogHelper.showErrorMessage(this, R.string.bb_error_login));
    }

    void onLoginClicked() {
        // The hint dialog appears only with more than one profile and when ProfileHintDialog
        // allows it; its button callback then starts the login.
        if (hasMultipleProfiles(new OnboardingHelper(this)) && ProfileHintDialog.shouldShow(this)) {
            runWhenActive(() -> ProfileHintDialog.show(this, (dialog, which) -> startLogin()));
        } else {
            startLogin();
        }
    }

    public void startLogin() {
        trackAction(getString(R.string.bb_tracking_action_login));
        showLoadingState();
        // The started value is not used; the auth request is built whatever initialization
        // reports.
        getLoginController().initialize(new LoginController.InitCallback() {
            @Override
            public void onInitialized(boolean started) {
                startOpenIdAuth();
            }
        });
    }

    void openBusinessInfo() {
        showFragment(HtmlTemplateFragment.newInstance(HtmlTemplate.BUSINESSINFO));
    }

    void openRegistration() {
        showLoadingState();
        trackAction(getString(R.string.bb_tracking_action_register));
        UriScheme.openCustomTab(this, getRegistrationUrl(), null);
    }

    protected String getRegistrationUrl() {
        return "https://tickets.example/cache/start/start.post?scope=register&channel=register#stay";
    }
}
