package com.obtenex.suspension_trainer.ui.screens.paywall;

import com.obtenex.suspension_trainer.base.BasePurchaseContract;

/**
 * Contract of the paywall screen. Everything it needs is the purchase flow of
 * BasePurchaseContract.
 */
public interface PaywallContract {

    interface View extends BasePurchaseContract.View {
    }

    /**
     * Adds nothing of its own; every purchase call comes from the base contract.
     */
    interface Presenter extends BasePurchaseContract.Presenter<View> {
    }
}
