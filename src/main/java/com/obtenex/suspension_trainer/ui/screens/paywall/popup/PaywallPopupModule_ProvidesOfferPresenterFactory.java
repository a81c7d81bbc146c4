/*
 * Supplies the offer popup's presenter through PaywallPopupModule. Each get() asks
 * presenterProvider for a PaywallOfferPresenter and passes it to the module's
 * providesOfferPresenter, which returns it under the PaywallOfferContract.Presenter type.
 */
package com.obtenex.suspension_trainer.ui.screens.paywall.popup;

import com.obtenex.suspension_trainer.ui.screens.paywall.popup.offer.PaywallOfferContract;
import com.obtenex.suspension_trainer.ui.screens.paywall.popup.offer.PaywallOfferPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaywallPopupModule_ProvidesOfferPresenterFactory implements Factory<PaywallOfferContract.Presenter> {
  private final PaywallPopupModule module;

  private final Provider<PaywallOfferPresenter> presenterProvider;

  public PaywallPopupModule_ProvidesOfferPresenterFactory(PaywallPopupModule module,
      Provider<PaywallOfferPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public PaywallOfferContract.Presenter get() {
    // Calls presenterProvider on every get(), so whether instances are shared depends on how the
    // component wraps this factory.
    return providesOfferPresenter(module, presenterProvider.get());
  }

  public static PaywallPopupModule_ProvidesOfferPresenterFactory create(PaywallPopupModule module,
      Provider<PaywallOfferPresenter> presenterProvider) {
    return new PaywallPopupModule_ProvidesOfferPresenterFactory(module, presenterProvider);
  }

  public static PaywallOfferContract.Presenter providesOfferPresenter(PaywallPopupModule instance,
      PaywallOfferPresenter presenter) {
    // A null return from the module method fails here with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.providesOfferPresenter(presenter));
  }
}
