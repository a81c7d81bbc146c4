/*
 * Gson model for one step, filled from JSON by the SerializedName keys and read through getters
 * only. Start and end times are each split into minutes and seconds.
 */
package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A timed step of an audio workout: step_type text, image or exercise.
 */
public class AudioStep implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("step_type")
    private String stepType;
    /**
     * Used by text steps, while stepImageUrl serves image steps; fields the JSON omits stay null.
     */
    @SerializedName("step_text")
    private String stepText;
    @SerializedName("step_image_url")
    private String stepImageUrl;
    /**
     * The start is split across two fields: a step starting at 1:05 has 1 here and 5 below, 65
     * seconds in. Missing values read as 0.
     */
    @SerializedName("time_start_minutes")
    private int timeStartMinutes;
    @SerializedName("time_start_seconds")
    private int timeStartSeconds;
    /**
     * The end uses the same split, so a 1:05 to 1:40 step lasts 100 - 65 = 35 seconds.
     */
    @SerializedName("time_end_minutes")
    private int timeEndMinutes;
    @SerializedName("time_end_seconds")
    private int timeEndSeconds;

    public AudioStep() {
    }

    public String getStepType() {
        return stepType;
    }

    public String getStepText() {
        return stepText;
    }

    public String getStepImageUrl() {
        return stepImageUrl;
    }

    public int getTimeStartMinutes() {
        return timeStartMinutes;
    }

    public int getTimeStartSeconds() {
        return timeStartSeconds;
    }

    public int getTimeEndMinutes() {
        return timeEndMinutes;
    }

    public int getTimeEndSeconds() {
        return timeEndSeconds;
    }
}
