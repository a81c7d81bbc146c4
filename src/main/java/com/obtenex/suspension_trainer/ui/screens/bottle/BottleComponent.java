/*
 * Scoped component for BottleActivity. Bindings marked BottleScope are shared only within one
 * instance of this component, which builds on the app component's bindings.
 */
package com.obtenex.suspension_trainer.ui.screens.bottle;

import com.obtenex.suspension_trainer.WorkoutAppComponent;
import com.obtenex.suspension_trainer.utils.CustomScopes;

import dagger.Component;

/**
 * Graph of the loading (bottle) screen.
 */
@CustomScopes.BottleScope
@Component(dependencies = WorkoutAppComponent.class, modules = BottleModule.class)
public interface BottleComponent {
    void inject(BottleActivity activity);
}
