/*
 * Gson model for one card, filled by the SerializedName keys and Serializable so it can be passed
 * whole. Fields the JSON omits stay null for strings and objects and 0 for ints.
 */
package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A home-screen card that opens audio workout audio_workout_id of beats category category_id.
 */
public class BeatsAudioCard implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("name")
    private String name;
    @SerializedName("background_image_url")
    private String backgroundImageUrl;
    @SerializedName("skill_level")
    private SkillLevel skillLevel;
    /**
     * Goes with audioWorkoutId below: the two ids together pick the audio workout the card opens,
     * so neither is enough alone.
     */
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("audio_workout_id")
    private int audioWorkoutId;
    /**
     * Whole minutes as sent by the server.
     */
    @SerializedName("duration_minutes")
    private int durationMinutes;

    public BeatsAudioCard() {
    }

    public String getName() {
        return name;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public SkillLevel getSkillLevel() {
        return skillLevel;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getAudioWorkoutId() {
        return audioWorkoutId;
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }
}
