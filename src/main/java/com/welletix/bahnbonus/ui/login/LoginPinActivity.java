/*
 * Drives the PIN login screen on top of the shared login base. While a login runs, the progress
 * view and the content container swap visibility, and a retry simply starts the login again. Back,
 * from the system or from the back button, aborts the running login and logs the session out
 * instead of closing the screen. Between onStart and onStop the activity is registered as a
 * listener on the legacy service, and navigateToLogin replaces this screen with LoginActivity. The
 * register button records a tracking click and opens the PIN registration page in the browser.
 */
package com.welletix.bahnbonus.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.controller.AppController;
import com.welletix.bahnbonus.controller.SessionEvents;
import com.welletix.bahnbonus.utils.BrowserUtils;

import callbacks.Callback;

import constants.UrlConstants;

import databinding.LoginPinBinding;

import logging.Logger;

import tracking.TrackingEvents;
import tracking.TrackingSection;

public final class LoginPinActivity
    extends LoginBaseActivity<LoginPinBinding>
    implements SessionEvents.SessionListener
{
  @Override
  protected void showProgress() {
    binding.progressView.setVisibility(View.VISIBLE);
    binding.contentContainer.setVisibility(View.GONE);
  }

  @Override
  protected void hideProgress() {
    binding.progressView.setVisibility(View.GONE);
    binding.contentContainer.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onRetry() {
    startLogin();
  }

  @Override
  protected void setupListeners() {
    binding.backButton.setOnClickListener(v -> onBackButtonClicked(this, v));
    binding.registerButton.setOnClickListener(v -> onRegisterButtonClicked(this, v));
  }

  @Override
  protected void handleIgnoredIntent(@NonNull Uri data) {
    Logger.Companion.log("ignored intent to %s", data);
  }

  @NonNull
  @Override
  protected LoginPinBinding createBinding() {
    return LoginPinBinding.inflate(getLayoutInflater());
  }

  @Override
  public boolean usesDefaultNavigation() {
    return false;
  }

  @Override
  public void onBackPressed() {
    // super is not called, so back does not close the activity by itself; the login is aborted
    // first and only then is the session logged out.
    abortLogin();
    AppController
        .getInstance()
        .getSessionProvider()
        .logout();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Registered here and removed in onStop, so session events reach the activity only while it is
    // started; the two calls must stay paired.
    AppController
        .getInstance()
        .getLegacyService()
        .addListener(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    AppController
        .getInstance()
        .getLegacyService()
        .removeListener(this);
  }

  @Override
  public TrackingEvents.ScreenTracking.TrackingScreen getTrackingScreen() {
    return getTracker().createScreen(
        TrackingSection.AppSections,
        getString(R.string.bb_tracking_section_login)
    );
  }

  @Override
  public void navigateToLogin() {
    startActivity(new Intent(this, LoginActivity.class));
    // finish drops this screen, so going back from LoginActivity does not return here.
    finish();

  }

  @Override
  public String getTrackingState() {
    return getString(R.string.bb_tracking_state_authentication_bahnbonus);
  }

  private static void onBackButtonClicked(LoginPinActivity self, View v) {
    self.onBackPressed();
  }

  private static void onRegisterButtonClicked(LoginPinActivity self, View v) {
    self.openPinRegistration();
  }

  private void openPinRegistration() {
    trackButtonClick(
        getString(R.string.bb_login_bahnbonus_button)
    );

    BrowserUtils.openUrl(
        this,
        UrlConstants.PIN_REGISTER_URL,
        new Callback() {
        }
    );
  }
}
