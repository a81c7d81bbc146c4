package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One week (level) of a program: its skill level and its workouts in order.
 */
public class Week implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the value is not BEG, INT or ADV or the key is missing.
     */
    @SerializedName("skill_level")
    private SkillLevel skillLevel;
    /**
     * Kept in server order; null when the key is missing.
     */
    @SerializedName("workouts")
    private List<WorkoutInWeek> workouts;

    public Week() {
    }

    public SkillLevel getSkillLevel() {
        return skillLevel;
    }

    public List<WorkoutInWeek> getWorkouts() {
        return workouts;
    }
}
