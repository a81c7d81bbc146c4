package com.obtenex.suspension_trainer.ui.screens.paywall.fragment;

/**
 * Contract of the paywall pager: the login state decides which pages it shows.
 */
public interface PaywallFragmentContract {

    interface View {

        /**
         * Both flags arrive in one call, so the page set is decided from a single consistent
         * state.
         */
        void updateFragments(boolean subscriptionBundleAvailable, boolean isUserLoggedIn);
    }

    interface Presenter {

        void checkSubscription();
    }
}
