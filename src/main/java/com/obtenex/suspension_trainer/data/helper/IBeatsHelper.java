package com.obtenex.suspension_trainer.data.helper;

import com.obtenex.suspension_trainer.data.model.AudioWorkout;
import com.obtenex.suspension_trainer.data.model.AudioWorkouts;

import java.util.List;

/**
 * The opened audio (beats) workouts, saved in a file, and the one being worked on.
 */
public interface IBeatsHelper {

    void saveAudioWorkout(AudioWorkout audioWorkout);

    AudioWorkout getAudioWorkout(int id);

    AudioWorkout getCurrentAudioWorkout();

    List<String> getCurrentAudioWorkoutImages();

    /**
     * All opened workouts as one object; saveAudioWorkouts writes the whole object back to the
     * file.
     */
    AudioWorkouts getAudioWorkouts();

    void saveAudioWorkouts(AudioWorkouts workouts);
}
