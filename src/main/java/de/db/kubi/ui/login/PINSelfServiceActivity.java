/*
 * Offers three ways off a PIN error screen. Each signs the session out first and starts
 * LoginActivity only from the sign-out callback. The self-service and login buttons pass an
 * autostart extra that LoginActivity's onResume acts on once, and they finish this screen. Cancel
 * and back start a plain login screen.
 */
package de.db.kubi.ui.login;

import android.content.Intent;
import android.text.util.Linkify;

import de.db.kubi.R;
import de.db.kubi.controller.AppController;
import de.db.kubi.controller.tracking.TrackingData;
import de.db.kubi.controller.tracking.TrackingKey;
import de.db.kubi.databinding.PINSelfServiceBinding;
import de.db.kubi.ui.BaseActivity;

/**
 * Task: Activity showing information about how to establish a PIN for the user
 */
public class PINSelfServiceActivity extends BaseActivity<PINSelfServiceBinding> {

    @Override
    protected PINSelfServiceBinding createBinding() {
        return PINSelfServiceBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViews() {
        // Linkify.ALL makes every pattern type Linkify supports in the info text clickable.
        Linkify.addLinks(binding.infoText, Linkify.ALL);
        binding.selfServiceButton.setOnClickListener(view -> openSelfServiceAutostart());
        binding.loginButton.setOnClickListener(view -> openLoginWithAutostart());
        binding.cancelButton.setOnClickListener(view -> openLogin());
    }

    @Override
    public String getTrackingState() {
        return getString(R.string.bb_tracking_state_authentication_pin_error);
    }

    @Override
    public TrackingData.TrackingAttributes.TrackingAttributesBuilder getTrackingAttributes() {
        TrackingData.TrackingAttributes.TrackingAttributesBuilder trackingAttributesBuilder = createTrackingAttributes();
        trackingAttributesBuilder.put(TrackingKey.AppSections, getString(R.string.bb_tracking_section_login));
        return trackingAttributesBuilder;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first; the sign-out callback still starts
        // LoginActivity afterwards.
        super.onBackPressed();
        AppController.getInstance().getAuthSession().signOutThen(() -> startActivity(new Intent(PINSelfServiceActivity.this, LoginActivity.class)));
    }

    void openSelfServiceAutostart() {
        // LoginActivity is started with AUTOSTART_SELF_SERVICE from the sign-out callback, and
        // this screen finishes there too.
        AppController.getInstance().getAuthSession().signOutThen(() -> {
            Intent intent = new Intent(PINSelfServiceActivity.this, LoginActivity.class);
            intent.putExtra("AUTOSTART_SELF_SERVICE", true);
            startActivity(intent);
            finish();
        });
    }

    void openLoginWithAutostart() {
        AppController.getInstance().getAuthSession().signOutThen(() -> {
            Intent intent = new Intent(PINSelfServiceActivity.this, LoginActivity.class);
            intent.putExtra("AUTOSTART_LOGIN", true);
            startActivity(intent);
            finish();
        });
    }

    void openLogin() {
        // Unlike the autostart paths, cancel does not finish this activity, so it stays below the
        // new login screen.
        AppController.getInstance().getAuthSession().signOutThen(() -> startActivity(new Intent(PINSelfServiceActivity.this, LoginActivity.class)));
    }
}
