/*
 * Keeps user settings, account flags, onboarding state, downloaded-workout keys and the
 * subscription purchase time as typed entries in the SharedPreferences file named PREFS_NAME.
 * TrainingProgramHelper and UserDataHelper open that same file too. Each getter reads one key with
 * a fixed default for when the key is absent. Each setter writes one key through apply(), so the
 * new value is readable at once while the disk write finishes in the background. The downloaded
 * workouts are one string set of keys from CacheHelper.getDownloadKey. The purchase time feeds the
 * one-hour test in isNewPurchase.
 */
package com.obtenex.suspension_trainer.data.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * IPrefsHelper over one private SharedPreferences file.
 */
public class PrefsHelper implements IPrefsHelper {

    /**
     * This is public because TrainingProgramHelper and UserDataHelper open the same file by this
     * name, so every key in all three classes shares one namespace and must stay distinct.
     */
    public static final String PREFS_NAME = "obtenex_prefs";

    private static final String PREF_TRAINER = "pref_settings_trainer";
    private static final String PREF_VOICEOVER_VOLUME = "pref_settings_voiceover_volume";
    private static final String PREF_VOICEOVER_ON = "pref_settings_voiceover_on";
    private static final String PREF_LANDSCAPE = "pref_settings_exercise_landscape";
    private static final String PREF_SHOW_WARMUP = "pref_settings_show_warmup";
    private static final String PREF_SHOW_COOLDOWN = "pref_settings_show_cooldown";
    private static final String PREF_VIDEO_PLAYER = "pref_settings_video_player";
    private static final String PREF_PLAYER = "pref_settings_player";
    private static final String PREF_DOWNLOADED_WORKOUTS = "pref_downloaded_workouts";
    private static final String PREF_LOGGED_IN = "pref_user_logged_in";
    private static final String PREF_SUBSCRIBED = "pref_user_subscribed";
    private static final String PREF_PURCHASE_DATE = "pref_subscription_purchase_date";
    private static final String PREF_HAS_ONBOARDED = "pref_has_onboarded";
    private static final String PREF_PROGRAM_SELECTED = "pref_program_selected";
    private static final String PREF_CROSS_PROMO_CANCELLED = "pref_cross_promo_cancelled";

    /**
     * How long after a purchase a login still re-sends it.
     */
    private static final long NEW_PURCHASE_WINDOW_MS = 60 * 60 * 1000L;

    private final SharedPreferences mPrefs;

    @Inject
    public PrefsHelper(Context context) {
        // MODE_PRIVATE limits the file to this app, and the same SharedPreferences object serves
        // every get and set below.
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public int getPrefSettingsTrainer() {
        // Trainer id 0 is returned until a trainer is chosen; video player and player below also
        // default to 0.
        return mPrefs.getInt(PREF_TRAINER, 0);
    }

    @Override
    public void setPrefSettingsTrainer(int trainerId) {
        mPrefs.edit().putInt(PREF_TRAINER, trainerId).apply();
    }

    @Override
    public float getPrefSettingsVoiceoverVolume() {
        // The on/off switch wins. The stored volume is kept but reads as 0 while voiceover is off,
        // and an unset volume reads as full (1f).
        return getPrefSettingsVoiceoverOn() ? mPrefs.getFloat(PREF_VOICEOVER_VOLUME, 1f) : 0f;
    }

    @Override
    public void setPrefSettingsVoiceoverVolume(float volume) {
        mPrefs.edit().putFloat(PREF_VOICEOVER_VOLUME, volume).apply();
    }

    @Override
    public boolean getPrefSettingsVoiceoverOn() {
        // Voiceover counts as on until it is explicitly turned off, so a fresh install hears it.
        return mPrefs.getBoolean(PREF_VOICEOVER_ON, true);
    }

    @Override
    public void setPrefSettingsVoiceoverOn(boolean on) {
        mPrefs.edit().putBoolean(PREF_VOICEOVER_ON, on).apply();
    }

    @Override
    public boolean getPrefSettingsExerciseLandscape() {
        return mPrefs.getBoolean(PREF_LANDSCAPE, false);
    }

    @Override
    public void setPrefSettingsExerciseLandscape(boolean landscape) {
        mPrefs.edit().putBoolean(PREF_LANDSCAPE, landscape).apply();
    }

    @Override
    public boolean getPrefSettingsShowWarmup() {
        // Warm-up and cool-down (below) both show unless turned off.
        return mPrefs.getBoolean(PREF_SHOW_WARMUP, true);
    }

    @Override
    public void setPrefSettingsShowWarmup(boolean show) {
        mPrefs.edit().putBoolean(PREF_SHOW_WARMUP, show).apply();
    }

    @Override
    public boolean getPrefSettingsShowCooldown() {
        return mPrefs.getBoolean(PREF_SHOW_COOLDOWN, true);
    }

    @Override
    public void setPrefSettingsShowCooldown(boolean show) {
        mPrefs.edit().putBoolean(PREF_SHOW_COOLDOWN, show).apply();
    }

    @Override
    public int getPrefSettingsVideoPlayer() {
        return mPrefs.getInt(PREF_VIDEO_PLAYER, 0);
    }

    @Override
    public void setPrefSettingsVideoPlayer(int player) {
        mPrefs.edit().putInt(PREF_VIDEO_PLAYER, player).apply();
    }

    @Override
    public int getPrefSettingsPlayer() {
        return mPrefs.getInt(PREF_PLAYER, 0);
    }

    @Override
    public void setPrefSettingsPlayer(int player) {
        mPrefs.edit().putInt(PREF_PLAYER, player).apply();
    }

    @Override
    public boolean isWorkoutDownloaded(int trainingProgramId, int weekIndex, int workoutPosition) {
        // Membership is an exact match on the key string, so the same three ints always map to the
        // same entry.
        return getDownloadedWorkouts().contains(
                CacheHelper.getDownloadKey(trainingProgramId, weekIndex, workoutPosition));
    }

    @Override
    public void addDownloadedWorkout(int trainingProgramId, int weekIndex, int workoutPosition) {
        // The set returned by getStringSet must not be modified in place, so a copy is edited and
        // written back whole.
        Set<String> downloaded = new HashSet<>(getDownloadedWorkouts());
        // Adding a key that is already present leaves the set unchanged, so repeat downloads do
        // not duplicate entries.
        downloaded.add(CacheHelper.getDownloadKey(trainingProgramId, weekIndex, workoutPosition));
        mPrefs.edit().putStringSet(PREF_DOWNLOADED_WORKOUTS, downloaded).apply();
    }

    private Set<String> getDownloadedWorkouts() {
        // A fresh empty set is the default, so nothing stored reads as empty and
        // isWorkoutDownloaded returns false.
        return mPrefs.getStringSet(PREF_DOWNLOADED_WORKOUTS, new HashSet<>());
    }

    @Override
    public boolean getIsUserLoggedIn() {
        return mPrefs.getBoolean(PREF_LOGGED_IN, false);
    }

    @Override
    public void setIsUserLoggedIn(boolean loggedIn) {
        mPrefs.edit().putBoolean(PREF_LOGGED_IN, loggedIn).apply();
    }

    @Override
    public boolean getIsUserSubscribed() {
        return mPrefs.getBoolean(PREF_SUBSCRIBED, false);
    }

    @Override
    public void setIsUserSubscribed(boolean subscribed) {
        mPrefs.edit().putBoolean(PREF_SUBSCRIBED, subscribed).apply();
    }

    @Override
    public void setSubscriptionPurchaseDate() {
        // This stamps the wall-clock time of the call, and calling it again moves the start of the
        // window.
        mPrefs.edit().putLong(PREF_PURCHASE_DATE, System.currentTimeMillis()).apply();
    }

    @Override
    public boolean isNewPurchase(long nowMs) {
        long purchaseDate = mPrefs.getLong(PREF_PURCHASE_DATE, 0L);
        // A stored time of 0 means no purchase, and a purchase time after nowMs (clock moved back)
        // also gives false. Example with the purchase at 1,000,000: a nowMs of 4,599,999 is
        // 3,599,999 ms later and gives true, while a nowMs of 4,600,000 is exactly 3,600,000 ms
        // later and gives false.
        return purchaseDate > 0 && nowMs - purchaseDate >= 0 && nowMs - purchaseDate < NEW_PURCHASE_WINDOW_MS;
    }

    @Override
    public boolean getHasOnboarded() {
        return mPrefs.getBoolean(PREF_HAS_ONBOARDED, false);
    }

    @Override
    public void setHasOnboarded() {
        // This can only set true; nothing in this class sets the flag back to false.
        mPrefs.edit().putBoolean(PREF_HAS_ONBOARDED, true).apply();
    }

    @Override
    public boolean getIsProgramSelected() {
        return mPrefs.getBoolean(PREF_PROGRAM_SELECTED, false);
    }

    @Override
    public void setIsProgramSelected(boolean selected) {
        mPrefs.edit().putBoolean(PREF_PROGRAM_SELECTED, selected).apply();
    }

    @Override
    public boolean getIsCrossPromoCancelled() {
        return mPrefs.getBoolean(PREF_CROSS_PROMO_CANCELLED, false);
    }

    @Override
    public void setIsCrossPromoCancelled(boolean cancelled) {
        mPrefs.edit().putBoolean(PREF_CROSS_PROMO_CANCELLED, cancelled).apply();
    }
}
