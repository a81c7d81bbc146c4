package com.obtenex.suspension_trainer.ui.screens.trainer_selection;

import com.obtenex.suspension_trainer.base.BaseDataPresenter;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.model.Trainer;

import java.util.List;

import javax.inject.Inject;

/**
 * Reads the trainers and the background from the saved app data, plays a trainer's voice sample
 * and stores the chosen trainer.
 */
public class TrainerSelectionPresenter extends BaseDataPresenter<TrainerSelectionContract.View>
        implements TrainerSelectionContract.Presenter {

    @Inject
    public TrainerSelectionPresenter(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * The trainers of the app data, ids 1..3 in order.
     */
    public List<Trainer> getTrainers() {
        return getDataManager().getTrainers();
    }

    @Override
    public String getBackground() {
        // Assumes the app data, workout app and onboarding material are all present; none is
        // checked for null.
        return getDataManager().getWorkoutAppData().getWorkoutApp().getOnboardingMaterial().getBackgroundImageUrl();
    }

    /**
     * A new sample replaces the one playing.
     */
    @Override
    public void playSampleAudio(int trainerId) {
        // A null listener: nothing is told when the sample is ready or has finished.
        getDataManager().playSampleAudio(trainerId, null);
    }

    @Override
    public void selectVoice(int trainer) {
        // Stops any playing sample before saving, so the preview ends together with the choice.
        getDataManager().stopAudio();
        getDataManager().setPrefSettingsTrainer(trainer);
    }
}
