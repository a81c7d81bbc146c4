/*
 * Dagger component for the sign-up screen that builds on the app component's exposed bindings and
 * injects a SignupActivity.
 */
package com.obtenex.suspension_trainer.ui.screens.auth.signup;

import com.obtenex.suspension_trainer.WorkoutAppComponent;

import dagger.Component;

@Component(dependencies = WorkoutAppComponent.class, modules = SignupModule.class)
public interface SignupComponent {

    void inject(SignupActivity activity);
}
