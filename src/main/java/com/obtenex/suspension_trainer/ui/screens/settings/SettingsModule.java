/*
 * Supplies settings bindings from one AbstractSettingsActivity, which serves both as the
 * SettingsContract.View and as the AppCompatActivity. The presenter methods hand back the injected
 * concrete presenters under their contract types, and the SettingsScope annotations let a
 * component keep one instance of each.
 */
package com.obtenex.suspension_trainer.ui.screens.settings;

import androidx.appcompat.app.AppCompatActivity;

import com.obtenex.suspension_trainer.ui.screens.settings.fragment.AbstractSettingsActivity;
import com.obtenex.suspension_trainer.ui.screens.settings.fragment.SettingsFragmentContract;
import com.obtenex.suspension_trainer.ui.screens.settings.fragment.SettingsFragmentPresenter;
import com.obtenex.suspension_trainer.utils.CustomScopes;

import dagger.Module;
import dagger.Provides;

@Module
public class SettingsModule {
    private AppCompatActivity mActivity;
    private SettingsContract.View mView;

    public SettingsModule(AbstractSettingsActivity view) {
        mView = view;
        mActivity = view;
    }

    @CustomScopes.SettingsScope
    @Provides
    SettingsContract.View providesSettingsView() {
        return mView;
    }

    @Provides
    AppCompatActivity providesActivity() {
        return mActivity;
    }

    @CustomScopes.SettingsScope
    @Provides
    SettingsFragmentContract.Presenter providesSettingsFragmentPresenter(SettingsFragmentPresenter presenter) {
        return presenter;
    }

    @CustomScopes.SettingsScope
    @Provides
    SettingsContract.Presenter providesSettingsPresenter(SettingsPresenter presenter) {
        return presenter;
    }
}
