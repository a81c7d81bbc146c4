/*
 * Keeps the audio-workout collection in memory, loading it on first use from a saved file through
 * FileUtils, and tracks which workout is current. Looking up or saving a single workout makes it
 * current, and the image-URL call reads the current workout's steps. saveAudioWorkout never calls
 * FileUtils itself; only saveAudioWorkouts writes the file.
 */
package com.obtenex.suspension_trainer.data.helper;

import android.content.Context;

import com.obtenex.suspension_trainer.data.model.AudioStep;
import com.obtenex.suspension_trainer.data.model.AudioWorkout;
import com.obtenex.suspension_trainer.data.model.AudioWorkouts;
import com.obtenex.suspension_trainer.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BeatsHelper implements IBeatsHelper {

    private static final String AUDIO_WORKOUTS_FILE_NAME = "audioWorkouts";

    private Context mContext;
    /**
     * Null until the first getAudioWorkouts or saveAudioWorkouts call; after that it is loaded,
     * empty or replaced.
     */
    private AudioWorkouts mWorkouts = null;
    /**
     * Last workout saved or looked up; it stays null until one of those calls and after a lookup
     * that finds nothing.
     */
    private AudioWorkout mCurrentWorkout = null;

    @Inject
    public BeatsHelper(Context context) {

        mContext = context;
    }

    @Override
    public void saveAudioWorkout(AudioWorkout audioWorkout) {
        mCurrentWorkout = audioWorkout;
        getAudioWorkouts().addAudioWorkout(mCurrentWorkout);
    }

    @Override
    public AudioWorkout getAudioWorkout(int id) {
        // Whatever the lookup returns, including null, becomes the current workout.
        mCurrentWorkout = getAudioWorkouts().getWorkout(id);
        return mCurrentWorkout;
    }

    @Override
    public AudioWorkout getCurrentAudioWorkout() {
        return mCurrentWorkout;
    }

    /**
     * Returns a new list, empty when there is no current workout or it has no steps. Null or empty
     * URLs are skipped, so steps with "a", "" and null give ["a"].
     */
    @Override
    public List<String> getCurrentAudioWorkoutImages() {
        List<String> imageURLs = new ArrayList<>();
        if(mCurrentWorkout != null) {
            List<AudioStep> audioWorkoutSteps = mCurrentWorkout.getAudioWorkoutSteps();
            if(audioWorkoutSteps != null && !audioWorkoutSteps.isEmpty()) {
                for(AudioStep audioStep : audioWorkoutSteps) {
                    String imageURL = audioStep.getStepImageUrl();
                    if(imageURL != null && !imageURL.isEmpty()) {
                        imageURLs.add(imageURL);
                    }
                }
            }
        }

        return imageURLs;
    }

    @Override
    public AudioWorkouts getAudioWorkouts() {

        // The first check loads from the file only once. The second falls back to an empty
        // collection when nothing was loaded, so this method never returns null.
        if(mWorkouts == null) {
            mWorkouts = (AudioWorkouts) FileUtils
                    .getSavedData(mContext, AUDIO_WORKOUTS_FILE_NAME, AudioWorkouts.class);
        }

        if(mWorkouts == null) {
            mWorkouts = new AudioWorkouts();
        }

        return mWorkouts;
    }

    @Override
    public void saveAudioWorkouts(AudioWorkouts workouts) {

        // The in-memory copy is replaced before writing, so later reads see the new collection
        // without reloading the file.
        mWorkouts = workouts;
        FileUtils.saveData(mContext, AUDIO_WORKOUTS_FILE_NAME, workouts);
    }

}
