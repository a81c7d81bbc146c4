package com.obtenex.suspension_trainer.data.helper;

import com.obtenex.suspension_trainer.ui.screens.exercise.ExerciseAudioListener;
import com.obtenex.suspension_trainer.utils.AudioListener;

import java.util.List;

/**
 * Plays the trainer's voice clips. Each clip list is prepared first and reported ready through its
 * listener, then played in order at the given volume (0..1). A clip that cannot be loaded is
 * skipped, so a flow waiting on a callback never stalls.
 */
public interface IMediaHelper {

    /**
     * Prepares the countdown clips: urls.get(n) is said when n seconds are left (0 = "go"). Calls
     * onCountdownAudioReady when done.
     */
    void setCountdownAudio(List<String> urls, ExerciseAudioListener listener);

    /**
     * position counts seconds left, as in setCountdownAudio; a position never prepared plays
     * nothing.
     */
    void playCountdownAudio(int position, float volume);

    /**
     * Prepares the directive clips of the exercise at positionInGroup (name, then sets and reps or
     * time), then calls onDirectiveAudioReady. A switch-sides clip, when given, is prepared too and
     * reported with onSwitchAudioReady.
     */
    void prepareExerciseAudio(int positionInGroup, List<String> urls, String switchUrl,
                              ExerciseAudioListener listener);

    /**
     * A position never prepared plays nothing; a play asked for before the clips are ready starts
     * once they are.
     */
    void playExerciseAudio(int positionInGroup, float volume);

    void resetExerciseAudio(int positionInGroup);

    /**
     * Plays the switch clip prepared last, whichever exercise it came with.
     */
    void playSwitchAudio(float volume);

    /**
     * Plays the clips in order at once; a listener, when given, hears onAudioSet when they are
     * ready and onAudioComplete at the end.
     */
    void playAudio(List<String> urls, float volume, AudioListener listener);

    /**
     * Stops whatever is playing.
     */
    void stopAudio();

    void loadTransitionAudio(List<String> urls, AudioListener listener);

    void playTransitionAudio(float volume);

    /**
     * Releases the players; loadTransitionAudio is needed again before the next play.
     */
    void clearTransitionAudio();

    void loadRestAudio(List<String> urls, AudioListener listener);

    void playRestAudio(float volume);

    /**
     * Releases the players; loadRestAudio is needed again before the next play.
     */
    void clearRestAudio();
}
