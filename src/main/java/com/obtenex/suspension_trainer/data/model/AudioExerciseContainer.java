/*
 * Gson wrapper whose one field takes the audio_workout object of the response. The fixed
 * serialVersionUID keeps saved copies readable after class changes.
 */
package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * GET audio_workouts/{audio_workout_id}/{category_id}.
 */
public class AudioExerciseContainer implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("audio_workout")
    private AudioWorkout audioWorkout;

    public AudioExerciseContainer() {
    }

    public AudioWorkout getAudioWorkout() {
        return audioWorkout;
    }
}
