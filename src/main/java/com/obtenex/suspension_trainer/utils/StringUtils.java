package com.obtenex.suspension_trainer.utils;

import android.content.res.Resources;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.data.model.ExerciseGroupExercise;

import java.lang.reflect.Field;

/**
 * Text helpers: the spoken/shown directive of a group exercise and resource lookup by name.
 */
public class StringUtils {

    /**
     * "10 reps", "30 seconds" or "1 minute 30 seconds", prefixed with "3 sets × " when the
     * exercise has more than one set. A TIMER exercise shows its time; reps of a two-sided
     * exercise count both sides.
     */
    public static String getDirectiveText(Resources resources, ExerciseGroupExercise groupExercise) {
        String directive;
        if (groupExercise.getTransitionType() == ExerciseGroupExercise.TransitionType.TIMER) {
            int minutes = groupExercise.getTimerMinutes();
            int seconds = groupExercise.getTimerSeconds();
            // Examples: 1 min 30 s shows both parts; 2 min 0 s shows minutes only; 0 min 45 s, or
            // 0 and 0, shows seconds only.
            if (minutes > 0 && seconds > 0) {
                directive = resources.getQuantityString(R.plurals.minutes, minutes, minutes) + " "
                        + resources.getQuantityString(R.plurals.second, seconds, seconds);
            } else if (minutes > 0) {
                directive = resources.getQuantityString(R.plurals.minutes, minutes, minutes);
            } else {
                directive = resources.getQuantityString(R.plurals.second, seconds, seconds);
            }
        } else {
            // Two-sided exercise: 8 reps per side show as 16 reps.
            int reps = groupExercise.isRepeats() ? groupExercise.getNumReps() * 2 : groupExercise.getNumReps();
            directive = resources.getQuantityString(R.plurals.reps, reps, reps);
        }
        // A single set, or 0, adds no prefix. Example: 3 sets of 8 two-sided reps gives the
        // num_sets text, then " × 16 reps".
        if (groupExercise.getNumSets() > 1) {
            directive = resources.getString(R.string.num_sets, groupExercise.getNumSets()) + " × " + directive;
        }
        return directive;
    }

    /**
     * The value of the static int field called name in an R class, e.g. R.drawable.class; -1 when
     * there is none.
     */
    public static int getResId(String name, Class<?> rClass) {
        try {
            // getDeclaredField finds only fields of rClass itself. Any failure, such as a missing
            // or non-int field, gives -1.
            Field field = rClass.getDeclaredField(name);
            return field.getInt(null);
        } catch (Exception e) {
            return -1;
        }
    }
}
