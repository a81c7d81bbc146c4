package com.obtenex.suspension_trainer.ui.screens.paywall.popup;

import com.obtenex.suspension_trainer.ui.screens.paywall.popup.offer.PaywallOfferContract;
import com.obtenex.suspension_trainer.ui.screens.paywall.popup.offer.PaywallOfferPresenter;
import com.obtenex.suspension_trainer.utils.CustomScopes;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the offer popup's presenter; scoped, so one component shares one presenter.
 */
@Module
public class PaywallPopupModule {

    /**
     * Binds the interface to the concrete presenter. Within one PaywallScope component, every
     * request for the interface returns the same instance.
     */
    @Provides
    @CustomScopes.PaywallScope
    PaywallOfferContract.Presenter providesOfferPresenter(PaywallOfferPresenter presenter) {
        return presenter;
    }
}
