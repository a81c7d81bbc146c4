/*
 * Wraps the workouts array of the answer below as Gson reads it. getWorkouts returns the held list
 * itself, or null if the key is missing.
 */
package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * GET training_programs/{id}/workouts: every workout of the program.
 */
public class WorkoutsCollection implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("workouts")
    private List<Workout> workouts;

    public WorkoutsCollection() {
    }

    public List<Workout> getWorkouts() {
        return workouts;
    }
}
