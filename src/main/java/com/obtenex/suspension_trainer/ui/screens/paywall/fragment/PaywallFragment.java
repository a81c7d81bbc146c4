/*
 * Hosts the paywall's vertical pager and page indicator, with its presenter and adapter injected
 * by a Dagger component built in onCreateView. The presenter reports login state through
 * updateFragments, which hides or shows the registration page in the adapter. checkSubscription
 * runs from initializeUi and again on each onResume, so the pages follow login changes. The
 * premium-button callback moves the pager to the subscription page.
 */
package com.obtenex.suspension_trainer.ui.screens.paywall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.base.ObtenexActivity;
import com.obtenex.suspension_trainer.base.ObtenexFragment;
import com.obtenex.suspension_trainer.ui.components.GetPremiumButtonView;
import com.obtenex.suspension_trainer.ui.screens.paywall.DaggerPaywallComponent;
import com.obtenex.suspension_trainer.ui.screens.paywall.PaywallModule;
import com.obtenex.suspension_trainer.ui.screens.paywall.popup.PaywallPopupModule;
import com.obtenex.suspension_trainer.utils.VerticalViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import javax.inject.Inject;

public class PaywallFragment extends ObtenexFragment implements PaywallFragmentContract.View, GetPremiumButtonView.GetPremiumButtonListener {

    private static final int SUBSCRIPTION_FRAGMENT_INDEX = 1;

    VerticalViewPager mVerticalViewPager;

    CirclePageIndicator mIndicator;

    @Inject
    PaywallFragmentPresenter mPaywallPresenter;

    @Inject
    DiscoveryPagerAdapter mAdapter;


    public PaywallFragment() {
    }

    public static PaywallFragment newInstance(boolean isActivity) {
        // Keeps the flag in the arguments bundle, which survives the system recreating the
        // fragment through the empty constructor.
        Bundle args = new Bundle();
        args.putBoolean("isActivity", isActivity);
        PaywallFragment fragment = new PaywallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paywall, container, false);
        mVerticalViewPager = view.findViewById(R.id.fragment_paywall_viewpager);
        mIndicator = view.findViewById(R.id.fragment_paywall_indicator);
        // Injection must come before attachView below, and attachView before any
        // checkSubscription, because the presenter calls back into its view. The cast requires the
        // host activity to be an ObtenexActivity, or a ClassCastException is thrown.
        DaggerPaywallComponent.builder()
                .workoutAppComponent(WorkoutApplication.getInstance().getWorkoutAppComponent())
                .paywallModule(new PaywallModule(this, (ObtenexActivity) getActivity()))
                .paywallFragmentModule(new PaywallFragmentModule())
                .paywallPopupModule(new PaywallPopupModule())
                .build()
                .inject(this);

        setUnbinder(ButterKnife.bind(this, view));
        mPaywallPresenter.attachView(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPaywallPresenter.checkSubscription();
    }

    @Override
    protected void initializeUi(View view) {

        // Edits the adapter's page list before the adapter is set on the pager, so the pager first
        // sees the adjusted list.
        mPaywallPresenter.checkSubscription();

        mVerticalViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mVerticalViewPager);
    }

    @Override
    public void updateFragments(boolean subscriptionBundleAvailable, boolean isUserLoggedIn) {


        // Logged-in users lose the registration page; others get it added if it is missing.
        if (isUserLoggedIn) {
            mAdapter.hideAll();
        } else {
            mAdapter.showRegistration();
        }
    }

    @Override
    public void onButtonPressed() {
        mVerticalViewPager.setCurrentItem(SUBSCRIPTION_FRAGMENT_INDEX);
    }
}
