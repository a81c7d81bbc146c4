/*
 * Stores and looks up per-trainer sets of voice clips. getTrainerAudio checks the in-memory map
 * first, then falls back to the trainer's file, and caches any hit; saveTrainerAudio writes both
 * the map and the file. The phrase lookups all go through getTrainerAudio and return null or an
 * empty list when nothing is stored. getDirectiveUrls builds an ordered playlist for one exercise:
 * an optional set count, then either the timer's total seconds or the rep count, each as a number
 * clip followed by a word clip.
 */
package com.obtenex.suspension_trainer.data.helper;

import android.content.Context;

import com.obtenex.suspension_trainer.data.model.ExerciseGroupExercise;
import com.obtenex.suspension_trainer.data.model.TrainerAudio;
import com.obtenex.suspension_trainer.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Saves each trainer's clips with FileUtils ("trainer_audio-2" for trainer 2) and keeps what it
 * has read in memory.
 */
public class TrainerAudioHelper implements ITrainerAudioHelper {

    private static final String TRAINER_AUDIO_FILE_NAME = "trainer_audio-";

    /**
     * This is a prefix: a number's phrase key is "number_" plus the decimal value, for example
     * "number_12".
     */
    public static final String PHRASE_NUMBER = "number_";
    public static final String PHRASE_REPS = "reps";
    public static final String PHRASE_SECONDS = "seconds";
    public static final String PHRASE_SETS = "sets";

    private Context mContext;
    /**
     * Guarded by this object's lock through the synchronized save and get. A file miss is not
     * stored, so an unsaved trainer re-reads the file on each call.
     */
    private Map<Integer, TrainerAudio> mTrainerAudio = new HashMap<>();

    @Inject
    public TrainerAudioHelper(Context context) {
        mContext = context;
    }

    @Override
    public boolean isTrainerAudioPersisted(int trainerId) {
        // Goes through getTrainerAudio, so a true answer also loads the clips into the map.
        return getTrainerAudio(trainerId) != null;
    }

    @Override
    public synchronized void saveTrainerAudio(int trainerId, TrainerAudio trainerAudio) {
        // The map and the file are both written under the lock, so a concurrent getTrainerAudio
        // waits until both are done.
        mTrainerAudio.put(trainerId, trainerAudio);
        FileUtils.saveData(mContext, TRAINER_AUDIO_FILE_NAME + trainerId, trainerAudio);
    }

    @Override
    public synchronized TrainerAudio getTrainerAudio(int trainerId) {
        TrainerAudio trainerAudio = mTrainerAudio.get(trainerId);
        if (trainerAudio == null) {
            trainerAudio = (TrainerAudio) FileUtils.getSavedData(mContext,
                    TRAINER_AUDIO_FILE_NAME + trainerId, TrainerAudio.class);
            if (trainerAudio != null) {
                mTrainerAudio.put(trainerId, trainerAudio);
            }
        }
        return trainerAudio;
    }

    @Override
    public String getPhraseAudio(int trainerId, String key) {
        TrainerAudio trainerAudio = getTrainerAudio(trainerId);
        return trainerAudio != null ? trainerAudio.getPhraseUrl(key) : null;
    }

    @Override
    public List<String> getAllPhraseAudioUrls(int trainerId) {
        List<String> urls = new ArrayList<>();
        TrainerAudio trainerAudio = getTrainerAudio(trainerId);
        // Missing clips and a null phrase list both give an empty list, never null.
        if (trainerAudio != null && trainerAudio.getPhrases() != null) {
            for (TrainerAudio.Clip clip : trainerAudio.getPhrases()) {
                urls.add(clip.getUrl());
            }
        }
        return urls;
    }

    @Override
    public String getExerciseNameAudio(int trainerId, int exerciseId) {
        TrainerAudio trainerAudio = getTrainerAudio(trainerId);
        return trainerAudio != null ? trainerAudio.getExerciseNameUrl(exerciseId) : null;
    }

    @Override
    public List<String> getDirectiveUrls(int trainerId, ExerciseGroupExercise groupExercise, boolean isRepeats,
                                         boolean withSets) {
        List<String> urls = new ArrayList<>();
        TrainerAudio trainerAudio = getTrainerAudio(trainerId);
        if (trainerAudio == null) {
            return urls;
        }
        // The set count is spoken only when withSets is true and there is more than one set. For
        // example, 3 sets adds "number_3" and then "sets".
        if (withSets && groupExercise.getNumSets() > 1) {
            addNumber(urls, trainerAudio, groupExercise.getNumSets(), PHRASE_SETS);
        }
        if (groupExercise.getTransitionType() == ExerciseGroupExercise.TransitionType.TIMER) {
            // A timer is spoken as total seconds: 1 min 30 s gives 90, so "number_90" and then
            // "seconds". A total of 0 adds nothing.
            addNumber(urls, trainerAudio,
                    groupExercise.getTimerMinutes() * 60 + groupExercise.getTimerSeconds(), PHRASE_SECONDS);
        } else {
            // isRepeats doubles the spoken count, so 10 reps gives "number_20".
            int reps = isRepeats ? groupExercise.getNumReps() * 2 : groupExercise.getNumReps();
            addNumber(urls, trainerAudio, reps, PHRASE_REPS);
        }
        return urls;
    }

    /**
     * Adds "number" then "word" when the trainer has a clip for the number.
     */
    private void addNumber(List<String> urls, TrainerAudio trainerAudio, int number, String word) {
        // Zero or negative counts add nothing, so a missing value is skipped rather than spoken.
        if (number < 1) {
            return;
        }
        String numberUrl = trainerAudio.getPhraseUrl(PHRASE_NUMBER + number);
        // The word is added only after a number clip is found. A missing number clip drops the
        // whole pair, while a missing word clip leaves the number on its own.
        if (numberUrl != null) {
            urls.add(numberUrl);
            String wordUrl = trainerAudio.getPhraseUrl(word);
            if (wordUrl != null) {
                urls.add(wordUrl);
            }
        }
    }
}
