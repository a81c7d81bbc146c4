/*
 * Works out each rest screen from the current group's exercises. getExercises picks the rest
 * length and the next exercise's animation and pushes both to the view. The audio calls pass
 * through to DataManager's rest-audio loader, player and clearer. Playback uses the voiceover
 * volume setting read at the moment of playing.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise.rest;

import com.obtenex.suspension_trainer.base.BaseDataPresenter;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.model.Exercise;
import com.obtenex.suspension_trainer.data.model.ExerciseGroupExercise;
import com.obtenex.suspension_trainer.utils.AudioListener;

import java.util.List;

import javax.inject.Inject;

/**
 * Presenter of the rest screen: its length, the next exercise's animation and the rest voice cue.
 */
public class RestPresenter extends BaseDataPresenter<RestContract.View> implements RestContract.Presenter {

    @Inject
    public RestPresenter(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public boolean getSettingsLandscape() {
        return getDataManager().getPrefSettingsExerciseLandscape();
    }

    @Override
    public void getExercises(int exercisePosition, int nextExercisePosition) {
        List<ExerciseGroupExercise> groupExercises = getDataManager().getCurrentGroupExercises();
        // Both positions index the current group exercises; a position outside that list makes get
        // throw.
        ExerciseGroupExercise current = groupExercises.get(exercisePosition);
        // The same exercise again means the next set follows; otherwise the next exercise does.
        int seconds = exercisePosition == nextExercisePosition
                ? current.getRestBetweenSets()
                : current.getRestAfter();
        // The animation belongs to the next exercise: positions 2 and 3 show exercise 3's
        // animation with exercise 2's rest-after time.
        getMvpView().updateLayout(seconds, getAnimationUrl(groupExercises.get(nextExercisePosition).getExercise()));
    }

    private String getAnimationUrl(Exercise exercise) {
        // The first info entry's URL is used; with null or empty infos, the exercise's image URL
        // is used instead.
        if (exercise.getExerciseInfos() != null && !exercise.getExerciseInfos().isEmpty()) {
            return exercise.getExerciseInfos().get(0).getUrl();
        }
        return exercise.getImageUrl();
    }

    @Override
    public void loadRestAudio(int exercisePosition, int nextExercisePosition, AudioListener listener) {
        getDataManager().loadRestAudio(nextExercisePosition, listener);
    }

    @Override
    public void playRestAudio() {
        // The volume is read on each play, so a changed voiceover setting applies to the next rest
        // cue.
        getDataManager().playRestAudio(getDataManager().getPrefSettingsVoiceoverVolume());
    }

    @Override
    public void cancelAudio() {
        getDataManager().clearRestAudio();
    }
}
