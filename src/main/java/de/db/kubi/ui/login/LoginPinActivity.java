/*
 * Shows the PIN screen. When ready, it loads the customer status and opens NavigationActivity if
 * the customer is authenticated; otherwise it shows the PIN form in full or compact mode. Two
 * buttons open web pages in custom tabs, and hiding a tab reloads the status, so the customer is
 * checked again on return. Back does not leave the screen; it shows the loading state and signs
 * the session out. fullViewMode, first taken from the intent action, drives both the header and
 * the tracking state.
 */
package de.db.kubi.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.browser.customtabs.CustomTabsCallback;

import de.db.kubi.R;
import de.db.kubi.controller.AppController;
import de.db.kubi.controller.tracking.TrackingData;
import de.db.kubi.controller.tracking.TrackingKey;
import de.db.kubi.data.api.ErrorInfo;
import de.db.kubi.data.api.response.ResponseMessage;
import de.db.kubi.databinding.LoginPinBinding;
import de.db.kubi.model.customer.CustomerStatus;
import de.db.kubi.ui.navigation.NavigationActivity;
import de.db.kubi.util.DialogHelper;
import de.db.kubi.util.UriScheme;

import timber.log.Timber;

/**
 * Task: Activity showing the pincode input.
 * <p>
 * Backpressed clears the session.
 */
public class LoginPinActivity extends BaseLoginActivity<LoginPinBinding> {

    /**
     * Starts from the ShowFullView intent action in initViews and is replaced by the customer's
     * compact flag after each unauthenticated status load.
     */
    private boolean fullViewMode = false;

    @Override
    protected LoginPinBinding createBinding() {
        return LoginPinBinding.inflate(getLayoutInflater());
    }

    @Override
    public String getTrackingState() {
        // Full and compact mode report different tracking states, so the result follows the latest
        // value of fullViewMode.
        return getString(fullViewMode ? R.string.bb_tracking_state_authentication_bahnbonus_pin : R.string.bb_tracking_state_authentication_bahnbonus);
    }

    @Override
    public TrackingData.TrackingAttributes.TrackingAttributesBuilder getTrackingAttributes() {
        TrackingData.TrackingAttributes.TrackingAttributesBuilder trackingAttributesBuilder = createTrackingAttributes();
        trackingAttributesBuilder.put(TrackingKey.AppSections, getString(R.string.bb_tracking_section_login));
        return trackingAttributesBuilder;
    }

    @Override
    protected void onLoginScreenReady() {
        showLoadingState();
        loadCustomerStatus();
    }

    private void updateHeaderVisibility() {
        binding.headerView.setVisibility(fullViewMode ? View.VISIBLE : View.GONE);
        // Full mode shows the header and the main title; compact mode hides the header and uses
        // the alternate title.
        binding.titleText.setText(fullViewMode ? R.string.bb_login_bahnbonus_title : R.string.bb_login_bahnbonus_title_alternate);
    }

    @Override
    protected void applyIdleLayout() {
        // GONE rather than a fade hides the loading container at once, before the PIN form fades
        // in.
        binding.loadingContainer.setVisibility(View.GONE);
        fadeIn(binding.pinContainer);
    }

    @Override
    protected void applyLoadingLayout() {
        fadeIn(binding.loadingContainer);
        fadeOut(binding.pinContainer);
    }

    @Override
    protected void applyCheckingLayout() {
    }

    @Override
    public void onCustomerStatusLoaded(CustomerStatus customer) {
        if (customer.isAuthenticated()) {
            openNavigation();
        } else {
            // fullViewMode is taken from the loaded customer before updateHeaderVisibility reads
            // it, so the header follows this load rather than the intent.
            fullViewMode = !customer.isCompact();
            updateHeaderVisibility();
            showIdleState();
        }
    }

    @Override
    protected void initViews() {
        binding.backButton.setOnClickListener(view -> onBackPressed());
        binding.bonusButton.setOnClickListener(view -> openBonusRegistration());
        binding.pinButton.setOnClickListener(view -> openPinRequest());

        String userName = "";
        Intent intent = getIntent();
        if (intent != null) {
            fullViewMode = "ShowFullView".equals(intent.getAction());
            // userName becomes null if the extra is absent and stays empty if there is no intent;
            // showWelcome treats both as no name.
            userName = intent.getStringExtra("UserName");
        }
        showWelcome(userName);
    }


    @Override
    protected void applyTheme() {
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
    public void onError(ErrorInfo errorInfo) {
        showIdleState();
        runWhenActive(() -> DialogHelper.showErrorInfo(this, errorInfo));
    }

    @Override
    protected void showIdleState() {
        super.showIdleState();
        // Every return to idle clears the input, including after errors and after a status load
        // for an unauthenticated customer.
        clearInput();
    }

    @Override
    public void onResponseMessage(ResponseMessage message) {
        super.onResponseMessage(message);
    }

    private void openNavigation() {
        startActivity(new Intent(this, NavigationActivity.class));
        finish();
    }

    private void showWelcome(final String userName) {
        // Example: a null or empty name gives the default welcome text, and any other name is
        // formatted into the PIN welcome string.
        binding.welcomeText.setText(TextUtils.isEmpty(userName) ? getString(R.string.bb_dashboard_welcome_default)
                : getString(R.string.bb_login_pin_welcome, userName));
    }

    void openPinRequest() {
        trackAction(getString(R.string.bb_login_pin_button));
        UriScheme.openCustomTab(this, "https://tickets.example/card-portal/start.post?scope=pin&channel=request-pin#stay", new CustomTabsCallback() {
            @Override
            public void onNavigationEvent(int navigationEvent, Bundle extras) {
                // Every navigation event is logged, but only the hidden event reloads the customer
                // status, which shows loading and may open navigation.
                Timber.d("%s", navigationEvent);
                // 6: custom tab hidden
                if (navigationEvent == 6) {
                    loadCustomerStatus();
                }
            }
        });
    }

    void openBonusRegistration() {
        trackAction(getString(R.string.bb_login_bahnbonus_button));
        // Uses the same reload-on-hidden callback as openPinRequest.
        UriScheme.openCustomTab(this, "https://www.rail.example/loyalty/registration.shtml", new CustomTabsCallback() {
            @Override
            public void onNavigationEvent(int navigationEvent, Bundle extras) {
                Timber.d("%s", navigationEvent);
                // 6: custom tab hidden
                if (navigationEvent == 6) {
                    loadCustomerStatus();
                }
            }
        });
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish this activity directly; it shows the
        // loading state and signs the session out instead.
        showLoadingState();
        AppController.getInstance().getAuthSession().signOut();
    }
}
