/*
 * Fragment that shows dashboard notifications in a list fed by the activity-scoped
 * DashboardUserNotificationsViewModel and reacts to item actions. An ARTICLE_IN_CART action sends
 * a tracking event and opens a cart dialog. As a nested tracked view it supplies its section and
 * state but throws IllegalStateException when asked to host nested views of its own.
 */
package com.welletix.bahnbonus.ui.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import cart.CartDialog;

import databinding.DashboardNotificationsBinding;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.controller.AppController;

import java.util.List;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

import tracking.TrackedView;
import tracking.TrackingEvents;
import tracking.TrackingSection;

/**
 * Dashboard notifications list
 */
public final class DashboardUserNotificationsFragment extends Fragment implements NestedViewTracker, TrackedView {

    /**
     * Same class, activity store and default factory as the greeting fragment, so both share one
     * instance.
     */
    private final Lazy viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(DashboardUserNotificationsViewModel.class),
            new UserNotificationsStoreProvider(this), new UserNotificationsFactoryProvider(this));

    private DashboardUserNotificationsViewModel getViewModel() {
        return (DashboardUserNotificationsViewModel) viewModelDelegate.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DashboardNotificationsBinding binding = DashboardNotificationsBinding.inflate(inflater, container, false);

        // A null value falls back to an empty list, so the adapter never starts with null.
        final List<DashboardNotification> currentNotifications = getViewModel().getNotifications().e();
        DashboardNotificationsAdapter adapter = new DashboardNotificationsAdapter(
                currentNotifications != null ? currentNotifications : CollectionsKt.emptyList(),
                this
        );

        getLifecycle().addObserver(getViewModel());
        // The adapter is the observer itself and gets each new list while the view lifecycle is
        // active.
        getViewModel().getNotifications().observe(getViewLifecycleOwner(), adapter);

        // The binding root is the list view that receives the adapter.
        binding.getRoot().setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void onDashboardItemAction(DashboardNotification.Type type) {
        // Only ARTICLE_IN_CART is handled; any other type does nothing.
        switch (type) {
            case ARTICLE_IN_CART:
                // The event carries the home state string as its user-action location.
                sendTrackingEvent(
                        actionEvent(getString(R.string.bb_tracking_action_cart))
                                .withSection(TrackingSection.UserActionsLocations, getTrackingState()));

                // A new CartDialog is created and shown on every action, using the activity's
                // fragment manager.
                new CartDialog().s2(requireActivity().getSupportFragmentManager(),
                        Reflection.getOrCreateKotlinClass(CartDialog.class).a());
                break;
        }
    }

    public void sendTrackingEvent(TrackingEvents.Event.TrackingScreen trackingScreen) {
        // Tracking events go through the geofence manager held by AppController.
        AppController.getInstance().getGeofenceManager().track(trackingScreen);
    }

    @Override
    public void attachNestedView(TrackedView view) {
        // Callers must attach nested views to the parent; calling this always throws.
        throw new IllegalStateException("This is a nested view, tracked in the parent!");
    }

    @Override
    public void untrackNestedView() {
        throw new IllegalStateException("This is a nested view, tracked in the parent!");
    }

    @Override
    public TrackingEvents.Event.TrackingScreen getTrackingSection() {
        // Section is built from the home section string.
        return screenEvent().withSection(TrackingSection.AppSections, getString(R.string.bb_tracking_section_home));
    }

    @Override
    public String getTrackingState() {
        return getString(R.string.bb_tracking_state_home);
    }
}
