/*
 * Supplies the paywall graph's bindings. The fragment and activity passed to the constructor are
 * returned exactly as given. The CompositeDisposable and the presenter are marked PaywallScope, so
 * the component memoizes one of each.
 */
package com.obtenex.suspension_trainer.ui.screens.paywall;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obtenex.suspension_trainer.utils.CustomScopes;

import dagger.Module;
import dagger.Provides;

import io.reactivex.disposables.CompositeDisposable;

@Module
public class PaywallModule {
    private Fragment mFragment;
    private AppCompatActivity mActivity;

    public PaywallModule(Fragment mFragment, AppCompatActivity activity) {
        this.mFragment = mFragment;
        this.mActivity = activity;
    }

    @Provides
    AppCompatActivity providesActivity(){
        return mActivity;
    }

    @Provides
    Fragment providesFragment(){
        return mFragment;
    }

    @Provides
    @CustomScopes.PaywallScope
    CompositeDisposable provideCompositeDisposable() { return new CompositeDisposable(); }

    @Provides
    @CustomScopes.PaywallScope
    PaywallContract.Presenter providesPaywallPresenter(PaywallPresenter paywallPresenter) {
        return paywallPresenter;
    }
}
