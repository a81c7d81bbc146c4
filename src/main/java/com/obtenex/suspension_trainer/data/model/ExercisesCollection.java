/*
 * Wraps the exercises array of the two answers named below, as Gson reads it. getExercises returns
 * the held list itself, or null when the key is absent.
 */
package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * GET training_programs/{id}/exercises and POST exercises/filter.
 */
public class ExercisesCollection implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("exercises")
    private List<Exercise> exercises;

    public ExercisesCollection() {
    }

    public List<Exercise> getExercises() {
        return exercises;
    }
}
