/*
 * Paywall presenter with no behaviour of its own: its constructor only hands the data manager and
 * the disposable container to BasePurchasePresenter, which does the purchase work the contract
 * asks for.
 */
package com.obtenex.suspension_trainer.ui.screens.paywall;

import com.obtenex.suspension_trainer.base.BasePurchasePresenter;
import com.obtenex.suspension_trainer.data.DataManager;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * Presenter of the paywall screen; the purchase handling is BasePurchasePresenter's.
 */
public class PaywallPresenter extends BasePurchasePresenter<PaywallContract.View> implements PaywallContract.Presenter {

    @Inject
    public PaywallPresenter(DataManager dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
    }
}
