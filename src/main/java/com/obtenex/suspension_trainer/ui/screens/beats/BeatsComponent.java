/*
 * Scoped Dagger component for the Beats fragments. Its presenters get their dependencies from
 * BeatsModule and from the bindings the app component exposes.
 */
package com.obtenex.suspension_trainer.ui.screens.beats;

import com.obtenex.suspension_trainer.WorkoutAppComponent;
import com.obtenex.suspension_trainer.ui.screens.beats.categories.BeatsCategoriesFragment;
import com.obtenex.suspension_trainer.ui.screens.beats.exercise.BeatsExercisesFragment;
import com.obtenex.suspension_trainer.ui.screens.beats.player.BeatsWorkoutPlayerFragment;
import com.obtenex.suspension_trainer.ui.screens.beats.workout.BeatsWorkoutFragment;
import com.obtenex.suspension_trainer.utils.CustomScopes;

import dagger.Component;

/**
 * Injects the presenters of the four Beats fragments; DaggerBeatsComponent implements it.
 */
@CustomScopes.BeatsScope
@Component(dependencies = WorkoutAppComponent.class, modules = BeatsModule.class)
public interface BeatsComponent {

    /**
     * Bindings marked BeatsScope are shared only within one instance of this component. Fragments
     * that should share them must be injected from the same instance.
     */
    void inject(BeatsCategoriesFragment fragment);

    void inject(BeatsExercisesFragment fragment);

    void inject(BeatsWorkoutFragment fragment);

    void inject(BeatsWorkoutPlayerFragment fragment);
}
