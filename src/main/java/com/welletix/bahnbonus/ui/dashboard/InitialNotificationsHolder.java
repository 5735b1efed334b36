/*
 * Singleton zero-argument function used as the lazy initializer for the notifications LiveData in
 * DashboardUserNotificationsViewModel.
 */
package com.welletix.bahnbonus.ui.dashboard;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InitialNotificationsHolder extends Lambda<MutableLiveData<List<? extends DashboardNotification>>> implements Function0<MutableLiveData<List<? extends DashboardNotification>>> {
    public static final InitialNotificationsHolder INSTANCE = new InitialNotificationsHolder();

    InitialNotificationsHolder() {
        super(0);
    }

    @Override
    public final MutableLiveData<List<? extends DashboardNotification>> invoke() {
        // Each call builds a new MutableLiveData, so every view model gets its own instance
        // starting with an empty list rather than one shared object.
        return new MutableLiveData<>(CollectionsKt.emptyList());
    }
}
