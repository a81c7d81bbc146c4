/*
 * Supplies the trainer selection screen's activity, presenter and trainer list to the component
 * that uses this module.
 */
package com.obtenex.suspension_trainer.ui.screens.trainer_selection;

import androidx.appcompat.app.AppCompatActivity;

import com.obtenex.suspension_trainer.data.model.Trainer;
import com.obtenex.suspension_trainer.utils.CustomScopes;

import dagger.Provides;

import java.util.List;

@dagger.Module
public class TrainerSelectionModule {

    private AppCompatActivity mActivity;

    public TrainerSelectionModule(AppCompatActivity trainerSelectionActivity) {
        this.mActivity = trainerSelectionActivity;
    }

    @Provides
    AppCompatActivity providesActivity() {
        return mActivity;
    }

    @Provides
    List<Trainer> providesTrainers(TrainerSelectionPresenter presenter) {
        return presenter.getTrainers();
    }

    /**
     * Together with the scope, this makes the presenter created once per component and then
     * reused.
     */
    @CustomScopes.VoiceSelectionScope
    @Provides
    TrainerSelectionContract.Presenter providesPresenter(TrainerSelectionPresenter presenter) {
        return presenter;
    }
}
