/*
 * Holds one beats category as Gson reads it from JSON: an id kept as a string, a display name and
 * two image URLs, one for the audio-workout background and one for the category list. There are no
 * setters, so the fields are filled only by Gson's reflective reading or by Java deserialization.
 */
package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BeatsCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("audio_workout_background_image_url")
    private String audioWorkoutBackgroundImageUrl;
    @SerializedName("audio_workout_category_list_image_url")
    private String audioWorkoutCategoryListImageUrl;

    public BeatsCategory() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAudioWorkoutBackgroundImageUrl() {
        return audioWorkoutBackgroundImageUrl;
    }

    public String getAudioWorkoutCategoryListImageUrl() {
        return audioWorkoutCategoryListImageUrl;
    }
}
