/*
 * One training program as Gson reads it: an int id, a name, a title, a type string, an image URL
 * and an int named exercises. Being Serializable with version 1L lets it be written to a file and
 * read back.
 */
package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One program of GET workout_apps/{id}/training_program_by_workout_app; saved to a file.
 */
public class TrainingProgram implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("title")
    private String title;
    @SerializedName("training_program_type")
    private String trainingProgramType;
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * Declared as an int, so the JSON value must be a number; an array under this key makes Gson
     * throw a JsonSyntaxException.
     */
    @SerializedName("exercises")
    private int exercises;

    public TrainingProgram() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getTrainingProgramType() {
        return trainingProgramType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getExercises() {
        return exercises;
    }
}
