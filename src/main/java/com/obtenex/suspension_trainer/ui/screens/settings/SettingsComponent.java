/*
 * Dagger component for the settings screens; it takes shared bindings from WorkoutAppComponent and
 * its own from SettingsModule, and SettingsScope ties scoped bindings to one component instance.
 */
package com.obtenex.suspension_trainer.ui.screens.settings;

import com.obtenex.suspension_trainer.WorkoutAppComponent;
import com.obtenex.suspension_trainer.ui.screens.settings.fragment.SettingsFragment;
import com.obtenex.suspension_trainer.utils.CustomScopes;

import dagger.Component;

/**
 * Settings graph; DaggerSettingsComponent implements exactly these three injections.
 */
@CustomScopes.SettingsScope
@Component(dependencies = WorkoutAppComponent.class, modules = SettingsModule.class)
public interface SettingsComponent {

    void inject(SettingsActivity settingsActivity);

    void inject(SettingsPresenter settingsPresenter);

    void inject(SettingsFragment settingsFragment);
}
