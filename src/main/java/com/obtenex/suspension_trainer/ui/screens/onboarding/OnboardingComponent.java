/*
 * A Dagger component for the onboarding screens. It builds on WorkoutAppComponent's exposed
 * bindings plus OnboardingModule and injects the activity and its intro fragment, which share the
 * OnboardingScope bindings of one component instance.
 */
package com.obtenex.suspension_trainer.ui.screens.onboarding;

import com.obtenex.suspension_trainer.WorkoutAppComponent;
import com.obtenex.suspension_trainer.ui.screens.onboarding.fragment.OnboardingFragment;
import com.obtenex.suspension_trainer.utils.CustomScopes;

import dagger.Component;

@CustomScopes.OnboardingScope
@Component(dependencies = WorkoutAppComponent.class, modules = OnboardingModule.class)
public interface OnboardingComponent {

    void inject(OnboardingActivity view);

    void inject(OnboardingFragment fragment);
}
