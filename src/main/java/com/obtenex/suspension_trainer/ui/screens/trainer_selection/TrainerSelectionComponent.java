/*
 * Dagger component for trainer selection, using WorkoutAppComponent's bindings and
 * TrainerSelectionModule, with VoiceSelectionScope tying scoped bindings to one component
 * instance.
 */
package com.obtenex.suspension_trainer.ui.screens.trainer_selection;

import com.obtenex.suspension_trainer.WorkoutAppComponent;
import com.obtenex.suspension_trainer.utils.CustomScopes;

import dagger.Component;

/**
 * Trainer-selection graph; DaggerTrainerSelectionComponent implements it.
 */
@CustomScopes.VoiceSelectionScope
@Component(dependencies = WorkoutAppComponent.class, modules = TrainerSelectionModule.class)
public interface TrainerSelectionComponent {

    /**
     * The activity is the only injection target.
     */
    void inject(TrainerSelectionActivity activity);
}
