package com.obtenex.suspension_trainer.data.helper;

import com.obtenex.suspension_trainer.data.model.ExerciseGroupExercise;
import com.obtenex.suspension_trainer.data.model.TrainerAudio;

import java.util.List;

/**
 * Each trainer's voice clips, saved per trainer, and the clip URLs a workout needs.
 */
public interface ITrainerAudioHelper {

    /**
     * True when the trainer's clips are saved; getDirectiveUrls returns an empty list otherwise.
     */
    boolean isTrainerAudioPersisted(int trainerId);

    /**
     * Replaces whatever was saved for the same trainer id; getTrainerAudio then returns this data.
     */
    void saveTrainerAudio(int trainerId, TrainerAudio trainerAudio);

    /**
     * The trainer's saved clips, or null.
     */
    TrainerAudio getTrainerAudio(int trainerId);

    /**
     * The URL of the trainer's phrase clip with this key (see TrainerAudio), or null.
     */
    String getPhraseAudio(int trainerId, String key);

    /**
     * Every phrase clip of the trainer; empty when none is saved.
     */
    List<String> getAllPhraseAudioUrls(int trainerId);

    /**
     * The trainer saying the exercise's name, or null.
     */
    String getExerciseNameAudio(int trainerId, int exerciseId);

    /**
     * The clips that say the directive: "3 sets" when withSets and the exercise has more than one
     * set, then "20 reps" (reps doubled for a two-sided exercise) or "30 seconds". Empty when the
     * trainer's audio is not saved.
     */
    List<String> getDirectiveUrls(int trainerId, ExerciseGroupExercise groupExercise, boolean isRepeats,
                                  boolean withSets);
}
