/*
 * A week's reference to one workout by int id, with the name shown for it; the workout itself is
 * not embedded. A missing workout_id leaves the id at 0.
 */
package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A workout slot in a week; workout_id points into WorkoutsCollection.
 */
public class WorkoutInWeek implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("workout_id")
    private int workoutId;
    @SerializedName("name")
    private String name;

    public WorkoutInWeek() {
    }

    public int getWorkoutId() {
        return workoutId;
    }

    public String getName() {
        return name;
    }
}
