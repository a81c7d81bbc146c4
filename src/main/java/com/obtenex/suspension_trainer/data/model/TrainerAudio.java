/*
 * Holds one trainer's voice clips as Gson reads them and looks up a clip by key or by exercise id.
 * Both lists hold the same Clip type: phrase clips are matched on key and exercise-name clips on
 * exerciseId. Each lookup is a linear scan that returns the first match.
 */
package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * GET workout_apps/{app_id}/audio_by_trainer/{trainer_id}: one trainer's voice clips.
 * phrases are keyed clips (number_1, number_2, ..., go, reps, seconds, sets, remaining, rest,
 * switch_sides, first_exercise, next_exercise, last_exercise); exercise_names one clip per
 * exercise id.
 */
public class TrainerAudio implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("trainer_id")
    private int trainerId;
    @SerializedName("phrases")
    private List<Clip> phrases;
    @SerializedName("exercise_names")
    private List<Clip> exerciseNames;

    public TrainerAudio() {
    }

    public List<Clip> getPhrases() {
        return phrases;
    }

    /**
     * Returns the URL of the first phrase whose key equals the given one, or null when the list is
     * null or no key matches. The key must not be null, because equals is called on it.
     */
    public String getPhraseUrl(String key) {
        if (phrases != null) {
            for (Clip clip : phrases) {
                if (key.equals(clip.getKey())) {
                    return clip.getUrl();
                }
            }
        }
        return null;
    }

    /**
     * Returns the URL of the first exercise-name clip with this exercise id, or null when the list
     * is null or no clip matches.
     */
    public String getExerciseNameUrl(int exerciseId) {
        if (exerciseNames != null) {
            for (Clip clip : exerciseNames) {
                // Compares ints, so a clip with no exercise_id holds 0 and matches a request for
                // id 0.
                if (clip.getExerciseId() == exerciseId) {
                    return clip.getUrl();
                }
            }
        }
        return null;
    }

    public static class Clip implements Serializable {

        private static final long serialVersionUID = 1L;

        @SerializedName("key")
        private String key;
        @SerializedName("exercise_id")
        private int exerciseId;
        @SerializedName("url")
        private String url;

        public Clip() {
        }

        public String getKey() {
            return key;
        }

        public int getExerciseId() {
            return exerciseId;
        }

        public String getUrl() {
            return url;
        }
    }
}
