/*
 * Dagger module for the paywall fragment. It builds the pager adapter around the injected
 * fragment's child FragmentManager and binds the concrete fragment presenter to its contract
 * interface.
 */
package com.obtenex.suspension_trainer.ui.screens.paywall.fragment;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obtenex.suspension_trainer.ui.screens.paywall.fragment.register.RegisterFragment;
import com.obtenex.suspension_trainer.utils.CustomScopes;

import dagger.Provides;

@dagger.Module
public class PaywallFragmentModule {

    @Provides
    DiscoveryPagerAdapter providesDiscoveryPagerAdapter(Fragment fragment) {
        // The child manager is used because the pages live inside this fragment rather than
        // directly in the activity.
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        Pair<Fragment, String>[] fragments = new Pair[] {
               new Pair<>(RegisterFragment.newInstance(), "Slide 2")
        };
        return new DiscoveryPagerAdapter(childFragmentManager, fragments);
    }

    @Provides
    @CustomScopes.PaywallScope
    PaywallFragmentContract.Presenter providesPaywallFragmentPresenter(PaywallFragmentPresenter paywallFragmentPresenter){
        return paywallFragmentPresenter;
    }

}
