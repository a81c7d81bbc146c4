/*
 * A Dagger component for the paywall screens. It combines WorkoutAppComponent's bindings with
 * PaywallModule, PaywallFragmentModule and PaywallPopupModule and injects four target types. Every
 * injection from one component instance shares its PaywallScope bindings, so scoped objects are
 * common to the activity and its fragments.
 */
package com.obtenex.suspension_trainer.ui.screens.paywall;

import com.obtenex.suspension_trainer.WorkoutAppComponent;
import com.obtenex.suspension_trainer.ui.screens.paywall.fragment.PaywallFragment;
import com.obtenex.suspension_trainer.ui.screens.paywall.fragment.PaywallFragmentModule;
import com.obtenex.suspension_trainer.ui.screens.paywall.fragment.register.RegisterFragment;
import com.obtenex.suspension_trainer.ui.screens.paywall.popup.PaywallPopupModule;
import com.obtenex.suspension_trainer.ui.screens.paywall.popup.offer.PaywallOfferFragment;
import com.obtenex.suspension_trainer.utils.CustomScopes;

import dagger.Component;

/**
 * Paywall graph: the activity, the pager fragment, its register page and the offer popup.
 */
@CustomScopes.PaywallScope
@Component(dependencies = WorkoutAppComponent.class,
        modules = {PaywallModule.class, PaywallFragmentModule.class, PaywallPopupModule.class})
public interface PaywallComponent {

    // Each inject method fills only the fields of its own parameter type, so a target must be
    // passed to the overload matching its class.
    void inject(PaywallFragment paywallFragment);

    void inject(PaywallOfferFragment offerFragment);

    void inject(RegisterFragment registerFragment);

    void inject(PaywallActivity paywallActivity);
}
