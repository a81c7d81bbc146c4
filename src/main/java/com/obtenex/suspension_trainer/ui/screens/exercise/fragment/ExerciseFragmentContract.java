/*
 * Defines the two sides of a single exercise page. The View receives layout data: the portrait
 * list, the landscape name, gif and directive, video links, timer length and time, and reps. The
 * Presenter answers the page's queries and drives its voice cues. Lookups such as getDurationTime
 * and getReps return nothing and reply through View methods such as setTimerLength, loadTimerText
 * and setRepsText, which is why attachView comes with the contract.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise.fragment;

import android.content.res.Resources;

import com.obtenex.suspension_trainer.data.model.ExerciseGroupExercise;
import com.obtenex.suspension_trainer.data.model.ExerciseInfo;
import com.obtenex.suspension_trainer.ui.screens.exercise.ExerciseAudioListener;
import com.obtenex.suspension_trainer.ui.screens.exercise.TransitionScreenType;
import com.obtenex.suspension_trainer.utils.AudioListener;
import com.obtenex.suspension_trainer.utils.DetailsContext;

import java.util.List;

/**
 * One exercise page (tap or timed) and its presenter.
 */
public interface ExerciseFragmentContract {

  interface View {
    void loadPortraitElements(List<ExerciseGroupExercise> exercises);

    void loadLandscapeElements(String name, String gifUrl, String directive);

    void playVideo(String youtubeUrl, String vimeoUrl);

    /**
     * The timed page treats this as milliseconds: it seeds its CountDownTimer and its progress bar
     * maximum.
     */
    void setTimerLength(int length);

    /**
     * Minutes and seconds arrive already split; the timed page formats them as m:ss, so 1 and 5
     * show as 1:05.
     */
    void loadTimerText(int mins, int secs);

    void setRepsText(int reps);
  }

  interface Presenter {
    void attachView(View view);

    void detachView();

    void getExerciseDetailsForLandscape(Resources resources);

    void getExerciseDetailsForPortrait();

    void setCurrentExercise(int position);

    void playCountdownAudio(int position);

    void setCountdownAudio(ExerciseAudioListener listener);

    void stopAudio();

    boolean getSettingsLandscape();

    void getExerciseVideo();

    void getDurationTime();

    void playExerciseAudio(int positionInGroup);

    void getReps();

    void prepareDirectiveAudio(int positionInGroup, ExerciseAudioListener listener);

    void resetDirectiveAudio(int positionInGroup);

    /**
     * The timed page passes its own position; a true answer makes it play the switch cue at half
     * time.
     */
    boolean getIsRepeating(int positionInGroup);

    boolean getHasRest();

    void playRemainingAudio(int position);

    void playSwitchAudio();

    void setExerciseComplete(int position);

    void loadTransitionAudio(TransitionScreenType screenType, int duration, AudioListener listener);

    void playTransitionAudio();

    void clearTransitionAudio();

    List<ExerciseInfo> getExerciseInfos(int exercisePosition, DetailsContext detailsContext);

    boolean playYouTube();
  }
}
