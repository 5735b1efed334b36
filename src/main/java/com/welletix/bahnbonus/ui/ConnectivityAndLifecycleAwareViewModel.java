/*
 * Abstract ViewModel base that calls reload() when a lifecycle it observes resumes, and again when
 * connectivity comes back after having been lost. An instance initializer registers a connectivity
 * listener with the app-wide receiver as soon as the model is constructed, and onCleared
 * unregisters it. Subclasses only implement reload().
 */
package com.welletix.bahnbonus.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;

import com.welletix.bahnbonus.controller.AppController;
import com.welletix.bahnbonus.controller.ConnectivityReceiver;

/**
 * Base class to automatically update data when lifecycle resumes or internet connection was restored
 */
public abstract class ConnectivityAndLifecycleAwareViewModel extends ViewModel implements LifecycleObserver {
    private final ConnectivityReceiver.ConnectivityListener connectivityListener = new ConnectivityReceiver.ConnectivityListener() {
        // Starts pending when the receiver reports no connection at construction, so a model
        // created offline reloads on the first restore.
        private boolean reloadPending = !AppController.getInstance().getConnectivityReceiver().isConnected();

        @Override
        public void onConnectionLost() {
            reloadPending = true;
        }

        @Override
        public void onConnectionRestored() {
            // A restore reloads only after a loss or an offline start; repeated restore callbacks
            // reload once.
            if (reloadPending) {
                reload();
                reloadPending = false;
            }
        }
    };

    {
        AppController.getInstance().getConnectivityReceiver().addListener(connectivityListener);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        AppController.getInstance().getConnectivityReceiver().removeListener(connectivityListener);
    }

    /**
     * Runs reload on ON_RESUME of each lifecycle the model has been added to with addObserver.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected abstract void reload();
}
