package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One info page of an exercise: a GIF/image and its text.
 */
public class ExerciseInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Either field is null when the server leaves its key out.
     */
    @SerializedName("url")
    private String url;
    @SerializedName("text")
    private String text;

    public ExerciseInfo() {
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }
}
