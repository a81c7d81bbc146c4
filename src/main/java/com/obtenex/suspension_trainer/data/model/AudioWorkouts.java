/*
 * Holds a list of audio workouts, either parsed from JSON or built up with addAudioWorkout. The
 * list starts empty, not null, when an instance is created with the constructor.
 */
package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * GET categories/{id}/audio_workouts/beats; also the saved set of opened workouts.
 */
public class AudioWorkouts implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("audio_workouts")
    private List<AudioWorkout> audioWorkouts = new ArrayList<>();

    public AudioWorkouts() {
    }

    public List<AudioWorkout> getAudioWorkouts() {
        return audioWorkouts;
    }

    /**
     * An entry with the same id is replaced in its current position, so order is kept and ids stay
     * unique. A new id is appended at the end.
     */
    public void addAudioWorkout(AudioWorkout workout) {
        for (int i = 0; i < audioWorkouts.size(); i++) {
            if (audioWorkouts.get(i).getId() == workout.getId()) {
                audioWorkouts.set(i, workout);
                return;
            }
        }
        audioWorkouts.add(workout);
    }

    /**
     * Returns the first workout with this id, or null when none matches.
     */
    public AudioWorkout getWorkout(int id) {
        for (AudioWorkout workout : audioWorkouts) {
            if (workout.getId() == id) {
                return workout;
            }
        }
        return null;
    }
}
