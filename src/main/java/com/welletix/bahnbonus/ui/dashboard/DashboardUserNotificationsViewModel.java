/*
 * View model that turns the cart summary into dashboard notifications: one ARTICLE_IN_CART entry
 * carrying the article count when the cart has articles, otherwise an empty list. It loads at
 * construction, on every cart change, on resume of observed lifecycles and, through the base
 * class, when connectivity returns. It registers as cart listener on creation and unregisters in
 * onCleared.
 */
package com.welletix.bahnbonus.ui.dashboard;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.welletix.bahnbonus.controller.ApiCallbacks;
import com.welletix.bahnbonus.controller.AppController;
import com.welletix.bahnbonus.controller.CartRepository;
import com.welletix.bahnbonus.ui.ConnectivityAndLifecycleAwareViewModel;

import entity.CartSummary;

import errors.RequestError;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

public final class DashboardUserNotificationsViewModel extends ConnectivityAndLifecycleAwareViewModel implements CartRepository.CartListener {

    /**
     * Lazily created LiveData that starts as an empty list, so observers never see null from it.
     */
    private final Lazy notificationsLiveData = LazyKt.lazy(InitialNotificationsHolder.INSTANCE);

    {
        // Runs after the base initializer, so the connectivity listener is already registered when
        // the first load starts.
        AppController.getInstance().getCartRepository().addCartListener(this);
        fetchCartArticles();
    }

    public final LiveData<List<DashboardNotification>> getNotifications() {
        return getMutableNotifications();
    }

    private MutableLiveData<List<DashboardNotification>> getMutableNotifications() {
        return (MutableLiveData<List<DashboardNotification>>) notificationsLiveData.getValue();
    }

    @Override
    protected void onCleared() {
        // Removes the cart listener before super.onCleared removes the connectivity listener.
        AppController.getInstance().getCartRepository().removeCartListener(this);
        super.onCleared();
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected void reload() {
        fetchCartArticles();
    }

    @Override
    public void onCartChanged(final int cartState) {
        reload();
    }

    private void fetchCartArticles() {
        AppController.getInstance().getCartRepository(
        ).loadCart(new ApiCallbacks.Callback<CartSummary>(() -> alwaysAllow()) {
            @Override
            public void onError(RequestError error) {
                // A failed load clears the list instead of keeping the previous one, hiding the
                // cart notice.
                getMutableNotifications().l(CollectionsKt.emptyList());
            }

            @Override
            public void onSuccess(CartSummary result) {
                // For example, a count of 3 gives one notification holding 3; a count of 0 gives
                // an empty list.
                if (result.getArticleCount() > 0) {
                    getMutableNotifications().l(CollectionsKt.listOf(new DashboardNotification(DashboardNotification.Type.ARTICLE_IN_CART,
                            result.getArticleCount())));
                } else {
                    getMutableNotifications().l(CollectionsKt.emptyList());
                }
            }
        });
    }

    private static boolean alwaysAllow() {
        return true;
    }
}
