/*
 * Serves one exercise page by turning view requests into calls on DataManager and pushing the
 * results back through getMvpView(). Details, timer, reps and rest are all read from the data
 * manager's current group exercise. Because of this, setCurrentExercise has to run before those
 * getters reflect a new position. Audio methods forward positions and listeners to the data
 * manager. The countdown, exercise and transition playback calls also pass the voiceover volume,
 * which is read from preferences at the moment of the call.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise.fragment;

import android.content.res.Resources;
import android.util.Log;

import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.model.Exercise;
import com.obtenex.suspension_trainer.data.model.ExerciseGroupExercise;
import com.obtenex.suspension_trainer.ui.screens.details.BaseDetailsPresenter;
import com.obtenex.suspension_trainer.ui.screens.exercise.ExerciseAudioListener;
import com.obtenex.suspension_trainer.ui.screens.exercise.TransitionScreenType;
import com.obtenex.suspension_trainer.utils.AudioListener;
import com.obtenex.suspension_trainer.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ExerciseFragmentPresenter extends BaseDetailsPresenter<ExerciseFragmentContract.View>
        implements ExerciseFragmentContract.Presenter {

    @Inject
    public ExerciseFragmentPresenter(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void getExerciseDetailsForLandscape(Resources resources) {
        ExerciseGroupExercise groupExercise = getDataManager().getCurrentGroupExercise();
        Exercise exercise = groupExercise.getExercise();
        getMvpView().loadLandscapeElements(
              exercise.getName(),
              exercise.getExerciseInfos().get(0).getUrl(),
              StringUtils.getDirectiveText(resources, groupExercise));
    }

    @Override
    public void getExerciseDetailsForPortrait() {
        // The portrait loader takes a list, so the single current group exercise is wrapped in a
        // one-element list.
        List<ExerciseGroupExercise> exercises = new ArrayList<>();
        exercises.add(getDataManager().getCurrentGroupExercise());
        getMvpView().loadPortraitElements(exercises);
    }

    @Override
    public void setCurrentExercise(int position) {
        getDataManager().setCurrentExercise(position);
    }

    @Override
    public void playCountdownAudio(int position) {
        getDataManager().playCountdownAudio(position, getVoiceoverVolume());
    }

    /**
     * Read on every playback rather than cached, so a volume change in settings applies to the
     * next clip.
     */
    private float getVoiceoverVolume() {
        return getDataManager().getPrefSettingsVoiceoverVolume();
    }

    @Override
    public void setCountdownAudio(ExerciseAudioListener listener) {
        getDataManager().setCountdownAudio(listener);
    }

    @Override
    public void stopAudio() {
        getDataManager().stopAudio();
    }

    @Override
    public boolean getSettingsLandscape() {
        return getDataManager().getPrefSettingsExerciseLandscape();
    }

    @Override
    public void getExerciseVideo() {
        Exercise exercise = getDataManager().getCurrentExercise();
        getMvpView().playVideo(exercise.getYouTubeId(), exercise.getVideoUrl());
    }

    @Override
    public void getDurationTime() {
        ExerciseGroupExercise groupExercise = getDataManager().getCurrentGroupExercise();
        // If the view has detached, the timer is not set and only an error is logged.
        if (getMvpView() != null) {
            // Converts minutes and seconds to milliseconds, for example 1 min 30 s gives (60 + 30)
            // * 1000 = 90000.
            getMvpView().setTimerLength(
                    (groupExercise.getTimerMinutes() * 60 + groupExercise.getTimerSeconds()) * 1000);
            getMvpView().loadTimerText(groupExercise.getTimerMinutes(), groupExercise.getTimerSeconds());
        } else {
            Log.e("ExerciseFragment", "MvpView is null, cannot load timer text.");
        }
    }

    @Override
    public void playExerciseAudio(int positionInGroup) {
        // Reads the volume preference directly, with the same result as getVoiceoverVolume.
        getDataManager().playExerciseAudio(positionInGroup, getDataManager().getPrefSettingsVoiceoverVolume());
    }

    @Override
    public void getReps() {
        getMvpView().setRepsText(getDataManager().getCurrentGroupExercise().getNumReps());
    }

    @Override
    public void prepareDirectiveAudio(int positionInGroup, ExerciseAudioListener listener) {
        getDataManager().prepareExerciseAudio(positionInGroup, listener);
    }

    @Override
    public void resetDirectiveAudio(int positionInGroup) {
        getDataManager().resetExerciseAudio(positionInGroup);
    }

    @Override
    public boolean getIsRepeating(int positionInGroup) {
        return getDataManager().getIsExerciseRepeating(positionInGroup);
    }

    @Override
    public boolean getHasRest() {
        return getDataManager().getCurrentGroupExercise().getRestAfter() != 0
                || getDataManager().getCurrentGroupExercise().getRestBetweenSets() != 0;
    }

    @Override
    public void playRemainingAudio(int position) {
        getDataManager().playRemainingAudio(position);
    }

    @Override
    public void playSwitchAudio() {
        getDataManager().playSwitchAudio();
    }

    @Override
    public void setExerciseComplete(int position) {
        // Only ever sets the completion state to true; nothing in this presenter clears it.
        getDataManager().setExerciseCompletionState(position, true);
    }

    @Override
    public void loadTransitionAudio(TransitionScreenType screenType, int duration, AudioListener listener) {
        getDataManager().loadTransitionAudio(screenType, duration, listener);
    }

    @Override
    public void playTransitionAudio() {
        getDataManager().playTransitionAudio(getDataManager().getPrefSettingsVoiceoverVolume());
    }

    @Override
    public void clearTransitionAudio() {
        getDataManager().clearTransitionAudio();
    }

}
