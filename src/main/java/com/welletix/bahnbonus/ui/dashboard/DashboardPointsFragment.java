/*
 * Fragment showing points, balance and benefit status by handing LiveData from an activity-scoped
 * view model to its data binding. It passes itself to the binding as a variable and offers
 * onClickBonus and onClickStatus, which open detail screens through DashboardNavigation.
 */
package com.welletix.bahnbonus.ui.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import databinding.DashboardPointsBinding;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

/**
 * Controller for the dashboard view displaying bonus points and benefit status
 */
@Keep
public final class DashboardPointsFragment extends Fragment {

    private final Lazy viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(DashboardRewardPointsBenefitStatusViewModel.class),
            new PointsStoreProvider(this), new PointsFactoryProvider(this));
    private DashboardPointsBinding viewBinding;

    private DashboardRewardPointsBenefitStatusViewModel getViewModel() {
        return (DashboardRewardPointsBenefitStatusViewModel) viewModelDelegate.getValue();
    }

    /**
     * The binding gets the view lifecycle owner, so bound LiveData updates the views only while
     * the view is active; the view model observes the view's lifecycle rather than the fragment's.
     */
    private void initDataBinding() {
        viewBinding.setPoints(getViewModel().getPointsLiveData());
        viewBinding.setBalance(getViewModel().getBalanceLiveData());
        viewBinding.setBenefitStatus(getViewModel().getBenefitStatusLiveData());

        viewBinding.setFragment(this);
        viewBinding.o();
        viewBinding.setLifecycleOwner(getViewLifecycleOwner());

        getViewLifecycleOwner().getLifecycle().addObserver(getViewModel());
    }

    /**
     * requireActivity throws if the fragment is not attached when the click arrives.
     */
    public void onClickBonus() {
        DashboardNavigation.showBonusDetails(requireActivity());
    }

    public void onClickStatus() {
        DashboardNavigation.showStatusDetails(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root gets no layout params from the container.
        viewBinding = DashboardPointsBinding.inflate(inflater);
        initDataBinding();
        return viewBinding.getRoot();
    }
}
