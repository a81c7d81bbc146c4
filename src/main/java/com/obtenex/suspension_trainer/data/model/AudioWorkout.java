/*
 * Gson model of one audio workout, filled by the SerializedName keys and Serializable so it can be
 * passed whole. Its id is what AudioWorkouts matches on when adding or finding workouts.
 */
package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A beats (audio-led) workout; travels in an Intent.
 */
public class AudioWorkout implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    /**
     * Gson maps skill_level into SkillLevel, and the field stays null when the JSON omits it.
     */
    @SerializedName("skill_level")
    private SkillLevel skillLevel;
    @SerializedName("duration_minutes")
    private int durationMinutes;
    @SerializedName("genre")
    private String genre;
    @SerializedName("trainer_name")
    private String trainerName;
    @SerializedName("audio_url")
    private String audioUrl;
    /**
     * The steps in server order. This is null, not empty, when the JSON has no audio_workout_steps
     * key.
     */
    @SerializedName("audio_workout_steps")
    private List<AudioStep> audioWorkoutSteps;

    public AudioWorkout() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public SkillLevel getSkillLevel() {
        return skillLevel;
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }

    public String getGenre() {
        return genre;
    }

    public String getTrainerName() {
        return trainerName;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public List<AudioStep> getAudioWorkoutSteps() {
        return audioWorkoutSteps;
    }
}
