/*
 * Shows the PIN self-service screen, whose info text gets tappable links and whose three buttons
 * each lead back to LoginActivity. Every button, and back as well, goes through the session
 * provider's runWithSession, which is handed the method that starts LoginActivity. The change-PIN
 * button starts it with the AUTOSTART_LOGIN extra and the self-service button with
 * AUTOSTART_SELF_SERVICE, and both finish this screen. Forgot-PIN starts it without an extra and
 * leaves this screen in place.
 */
package com.welletix.bahnbonus.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.text.util.Linkify;
import android.view.View;

import androidx.annotation.NonNull;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.controller.AppController;
import com.welletix.bahnbonus.ui.BaseActivity;

import databinding.PinSelfServiceBinding;

import logging.Logger;

import tracking.TrackingEvents;
import tracking.TrackingSection;

@Deprecated
public class PINSelfServiceActivity
    extends BaseActivity<PinSelfServiceBinding> {
  /**
   * No finish here, because the caller has already run super.onBackPressed before handing this to
   * runWithSession.
   */
  private void returnToLogin() {
    startActivity(new Intent(this, LoginActivity.class));
  }

  private void onSelfServiceClicked(View view) {
    startSelfServiceLogin();
  }

  private void onChangePinClicked(View view) {
    startChangePin();
  }

  private void onForgotPinClicked(View view) {
    startPinReset();
  }

  private void openLoginWithAutostart() {
    final Intent loginIntent = new Intent(this, LoginActivity.class);
    loginIntent.putExtra("AUTOSTART_LOGIN", true);
    startActivity(loginIntent);
    finish();
  }

  private void openLogin() {
    final Intent loginIntent = new Intent(this, LoginActivity.class);
    startActivity(loginIntent);
  }

  private void openLoginForSelfService() {
    final Intent loginIntent = new Intent(this, LoginActivity.class);
    loginIntent.putExtra("AUTOSTART_SELF_SERVICE", true);
    startActivity(loginIntent);
    finish();
  }

  @Override
  protected void setupListeners() {
    // Turns web addresses, e-mail addresses, phone numbers and map addresses found in the info
    // text into tappable links.
    Linkify.addLinks(
        binding.infoText,
        Linkify.WEB_URLS
            | Linkify.EMAIL_ADDRESSES
            | Linkify.PHONE_NUMBERS
            | Linkify.MAP_ADDRESSES
    );

    binding.selfServiceButton.setOnClickListener(this::onSelfServiceClicked);
    binding.changePinButton.setOnClickListener(this::onChangePinClicked);
    binding.forgotPinButton.setOnClickListener(this::onForgotPinClicked);
  }

  @Override
  protected PinSelfServiceBinding createBinding() {
    return PinSelfServiceBinding.inflate(getLayoutInflater());
  }

  @Override
  protected void handleIgnoredIntent(@NonNull final Uri intent) {
    Logger.log("ignored intent to %s", intent);
  }

  void startChangePin() {
    AppController
        .getInstance()
        .getSessionProvider()
        .runWithSession(this::openLoginWithAutostart);
  }

  void startPinReset() {
    AppController
        .getInstance()
        .getSessionProvider()
        .runWithSession(this::openLogin);
  }

  void startSelfServiceLogin() {
    AppController
        .getInstance()
        .getSessionProvider()
        .runWithSession(this::openLoginForSelfService);
  }

  @Override
  public void onBackPressed() {
    // The default back handling runs first; LoginActivity is then started through the session
    // provider rather than directly.
    super.onBackPressed();

    AppController
        .getInstance()
        .getSessionProvider()
        .runWithSession(this::returnToLogin);
  }

  @Override
  public TrackingEvents.ScreenTracking.TrackingScreen getTrackingScreen() {
    return getTracker()
        .createScreen(
            TrackingSection.AppSections,
            getString(R.string.bb_tracking_section_login)
        );
  }

  @Override
  public String getTrackingState() {
    return getString(R.string.bb_tracking_state_authentication_pin_error);
  }
}
