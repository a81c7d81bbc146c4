/*
 * One trainer as Gson reads it: an int id, a name, a description, an image URL and a sample audio
 * URL. The id is the trainer_id under which TrainerAudio answers with that trainer's clips.
 */
package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Trainer implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("sample_audio_url")
    private String sampleAudioUrl;

    public Trainer() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSampleAudioUrl() {
        return sampleAudioUrl;
    }
}
