/*
 * One workout as Gson reads it: an int id, a name and its ExerciseGroupExercise entries in order.
 * Its id is the value WorkoutInWeek.workoutId refers to. A missing list key leaves
 * getExerciseGroupExercises returning null.
 */
package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A workout: its exercises in order, each with its embedded Exercise.
 */
public class Workout implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("exercise_group_exercises")
    private List<ExerciseGroupExercise> exerciseGroupExercises;

    public Workout() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ExerciseGroupExercise> getExerciseGroupExercises() {
        return exerciseGroupExercises;
    }
}
