/*
 * Runs the onboarding walk-through as two view pagers: one for text and one for images. Touches
 * and page changes on the text pager are passed on, so the image pager stays on the same page. One
 * button either opens login or only closes the screen. This depends on whether the intent action
 * was "InAppAction". The flag is read in onCreate and drives the button label, the click result
 * and tracking.
 */
package de.db.kubi.ui.account.onboarding;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import de.db.kubi.R;
import de.db.kubi.controller.tracking.TrackingData;
import de.db.kubi.controller.tracking.TrackingKey;
import de.db.kubi.databinding.OnboardingBinding;
import de.db.kubi.ui.BaseActivity;
import de.db.kubi.ui.login.LoginActivity;

/**
 * the {@link OnboardingActivity} shows onboarding walk-through to the customer
 *
 */
public class OnboardingActivity extends BaseActivity<OnboardingBinding> {

    /**
     * True only when the screen was started with the action "InAppAction"; a null intent or any
     * other action counts as false.
     */
    private boolean fromInAppAction;

    private boolean isOpenedInApp() {
        final Intent intent = getIntent();
        return intent != null && "InAppAction".equals(intent.getAction());
    }

    @Override
    protected OnboardingBinding inflateBinding() {
        return OnboardingBinding.inflate(getLayoutInflater());
    }

    private void updateButtonText() {
        binding.actionButton.setText(fromInAppAction ? R.string.bb_onboarding_button_close
                : R.string.bb_onboarding_button_login);
    }

    void onButtonClicked() {
        // When started in-app, only finish() runs, returning to the caller; otherwise login opens
        // first and onboarding is removed from the back stack.
        if (!fromInAppAction) {
            startActivity(new Intent(OnboardingActivity.this, LoginActivity.class));
        }
        finish();
    }

    /**
     * setup the viewpagers for onboarding. One Pager is for description text, the other one is for the images.
     * switching the page for text will also switch the image.
     */
    @Override
    protected void setupViews() {
        updateButtonText();
        OnboardingTextPagerAdapter pagerAdapter =
                new OnboardingTextPagerAdapter(getSupportFragmentManager());
        binding.textPager.setAdapter(pagerAdapter);
        final OnboardingImagePagerAdapter imagePagerAdapter =
                new OnboardingImagePagerAdapter(getSupportFragmentManager());
        binding.imagePager.setAdapter(imagePagerAdapter);
        // forward touches on the text pager to the image pager, scaled to its width
        binding.textPager.setOnTouchListener((v, event) -> {
            // Copies the event, so moving its location leaves the original intact for the text
            // pager.
            final MotionEvent motionEvent = MotionEvent.obtain(event);
            final float widthRatioLayoutOld = v.getWidth();
            final float widthRatioLayoutNew = binding.imagePager.getWidth();
            // Scales x by the width ratio and offsets by the image pager's x. For example, a
            // 1000px text pager, a 500px image pager at x 20 and a touch at 400 gives 20 + 400 *
            // 500 / 1000 = 220.
            motionEvent.setLocation(binding.imagePager.getX() + event
                            .getX() * widthRatioLayoutNew / widthRatioLayoutOld, event.getY());
            binding.imagePager.onTouchEvent(motionEvent);
            // Returning false lets the text pager handle the same touch itself.
            return false;
        });
        binding.textPager.addOnPageChangeListener(new ViewPager.j_2() {
            @Override
            public void d0(final int i, final float v, final int i2) {

            }

            @Override
            public void A0(final int i) {
                // Keeps the image pager on the text pager's index and records a screen view for
                // the newly selected page.
                binding.imagePager.setCurrentItem(i, true);
                trackScreenView();
            }

            @Override
            public void o0(final int i) {

            }
        });
        binding.textPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen
                .bb_activity_onboarding_viewpager_page_margin));
        // The indicator follows only the text pager; the image pager is driven through it.
        binding.pageIndicator.setViewPager(binding.textPager);
        binding.actionButton.setOnClickListener(view -> onButtonClicked());
    }

    @Override
    public TrackingData.TrackingAttributes.TrackingAttributesBuilder getTrackingParams() {
        final TrackingData.TrackingAttributes.TrackingAttributesBuilder builder = createTrackingParams();
        builder.put(TrackingKey.AppSections, getString(R.string.bb_tracking_section_infos));
        // Sends 1 for an in-app opening and 0 otherwise.
        builder.put(TrackingKey.OnboardingCompletedHits, fromInAppAction ? 1 : 0);
        return builder;
    }

    /**
     * @return the tracking name of the current onboarding page
     */
    @Override
    public String getTrackingStateName() {
        final int index = binding.textPager.getCurrentItem();
        final String[] trackingStrings = getResources().getStringArray(R.array.bb_tracking_onboarding);
        // The page index indexes the string array directly, so the array needs at least one entry
        // per text page.
        return trackingStrings[index];
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so later reads by setupViews, tracking and the button all see
        // the launch mode.
        fromInAppAction = isOpenedInApp();
        super.onCreate(savedInstanceState);
    }
}
