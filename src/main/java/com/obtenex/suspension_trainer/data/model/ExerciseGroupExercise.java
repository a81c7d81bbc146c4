/*
 * Holds one entry of a workout's exercise list as Gson reads it: the referenced exercise id
 * alongside an embedded Exercise, the set and rep counts, a timer split into minutes and seconds,
 * rest lengths after the exercise and between sets, flags for repeating, warm-up and cool-down, an
 * optional audio override URL and a TransitionType.
 */
package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An exercise as done in a workout: sets, reps or timer, rests and how it is shown.
 */
public class ExerciseGroupExercise implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stored apart from the embedded exercise, so the id can be read even when the exercise object
     * is null; nothing here checks that the two ids agree.
     */
    @SerializedName("exercise_id")
    private int exerciseId;
    @SerializedName("exercise")
    private Exercise exercise;
    @SerializedName("num_sets")
    private int numSets;
    @SerializedName("num_reps")
    private int numReps;
    /**
     * The timer length is split across two fields. A caller wanting a total in seconds computes
     * minutes * 60 + seconds, so 1 and 30 give 90.
     */
    @SerializedName("timer_minutes")
    private int timerMinutes;
    @SerializedName("timer_seconds")
    private int timerSeconds;
    @SerializedName("rest_after")
    private int restAfter;
    @SerializedName("rest_between_sets")
    private int restBetweenSets;
    @SerializedName("repeats")
    private boolean repeats;
    @SerializedName("audio_override_url")
    private String audioOverrideUrl;
    /**
     * Gson matches the JSON string to the constant name exactly, so "TIMER" or "REPS" map to a
     * constant, while any other value or a missing key leaves this null.
     */
    @SerializedName("transition_type")
    private TransitionType transitionType;
    @SerializedName("warmup")
    private boolean warmup;
    @SerializedName("cooldown")
    private boolean cooldown;

    public ExerciseGroupExercise() {
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public Exercise getExercise() {
        return exercise;
    }

    public int getNumSets() {
        return numSets;
    }

    public int getNumReps() {
        return numReps;
    }

    public int getTimerMinutes() {
        return timerMinutes;
    }

    public int getTimerSeconds() {
        return timerSeconds;
    }

    public int getRestAfter() {
        return restAfter;
    }

    public int getRestBetweenSets() {
        return restBetweenSets;
    }

    public boolean isRepeats() {
        return repeats;
    }

    public String getAudioOverrideUrl() {
        return audioOverrideUrl;
    }

    public TransitionType getTransitionType() {
        return transitionType;
    }

    public boolean isWarmup() {
        return warmup;
    }

    public boolean isCooldown() {
        return cooldown;
    }

    /**
     * TIMER counts down a time; REPS waits for a tap when the reps are done.
     */
    public static enum TransitionType {
        TIMER, REPS
    }
}
