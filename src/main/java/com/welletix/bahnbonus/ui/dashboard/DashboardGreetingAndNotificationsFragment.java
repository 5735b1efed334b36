/*
 * Fragment for the dashboard header that inflates the greeting binding and wires it to two view
 * models scoped to the host activity. Each view model is added as an observer of the fragment
 * lifecycle, while its LiveData is observed with the view lifecycle owner so callbacks stop once
 * the view is destroyed. Notification updates toggle between two layouts; greeting updates set the
 * text.
 */
package com.welletix.bahnbonus.ui.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import databinding.DashboardGreetingBinding;

import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

/**
 * Top of dashboard showing user greeting and indication whether there are notifications
 */
public final class DashboardGreetingAndNotificationsFragment extends Fragment {

    /**
     * Store and factory come from the host activity, so this resolves to the same
     * DashboardUserNotificationsViewModel that DashboardUserNotificationsFragment obtains; it is
     * created on first getValue, which needs the fragment attached.
     */
    private final Lazy notificationsViewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(DashboardUserNotificationsViewModel.class),
            new NotificationsStoreProvider(this), new NotificationsFactoryProvider(this));

    /**
     * Activity-scoped like the notifications model, so the greeting survives recreation of this
     * fragment.
     */
    private final Lazy greetingViewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(DashboardGreetingViewModel.class),
            new GreetingStoreProvider(this), new GreetingFactoryProvider(this));

    private DashboardGreetingViewModel getGreetingViewModel() {
        return (DashboardGreetingViewModel) greetingViewModelDelegate.getValue();
    }

    private DashboardUserNotificationsViewModel getNotificationsViewModel() {
        return (DashboardUserNotificationsViewModel) notificationsViewModelDelegate.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final DashboardGreetingBinding view = DashboardGreetingBinding.inflate(inflater, container, false);

        //    update hasNotifications flag
        getLifecycle().addObserver(getNotificationsViewModel());
        // On a recreated view the same observer is added again, which LifecycleRegistry ignores;
        // the lambda captures the new binding.
        getNotificationsViewModel().getNotifications().observe(getViewLifecycleOwner(), notifications -> updateNotificationsVisibility(view, notifications));

        //    update greeting
        getLifecycle().addObserver(getGreetingViewModel());
        getGreetingViewModel().getGreetingLiveData().observe(getViewLifecycleOwner(), greeting -> updateGreeting(view, greeting));

        return view.getRoot();
    }

    /**
     * A null or empty list shows the no-notifications layout, any entry shows the notifications
     * layout, and exactly one of the two is visible.
     */
    private static void updateNotificationsVisibility(final DashboardGreetingBinding view, final List<DashboardNotification> notifications) {
        final boolean hasNotifications = notifications != null && !notifications.isEmpty();

        view.layoutNoNotifications.setVisibility(hasNotifications ? View.GONE : View.VISIBLE);
        view.layoutNotifications.setVisibility(hasNotifications ? View.VISIBLE : View.GONE);
    }

    private static void updateGreeting(final DashboardGreetingBinding view, final String greeting) {
        view.textGreeting.setText(greeting);
    }
}
