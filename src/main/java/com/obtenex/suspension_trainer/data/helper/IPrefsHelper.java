package com.obtenex.suspension_trainer.data.helper;

/**
 * Settings and account flags kept in SharedPreferences, so they survive a restart.
 */
public interface IPrefsHelper {

    /**
     * The chosen trainer id, 1-based; 0 means none chosen yet.
     */
    int getPrefSettingsTrainer();

    void setPrefSettingsTrainer(int trainerId);

    /**
     * 0..1; 0 when the voice-over is switched off.
     */
    float getPrefSettingsVoiceoverVolume();

    void setPrefSettingsVoiceoverVolume(float volume);

    boolean getPrefSettingsVoiceoverOn();

    void setPrefSettingsVoiceoverOn(boolean on);

    boolean getPrefSettingsExerciseLandscape();

    void setPrefSettingsExerciseLandscape(boolean landscape);

    boolean getPrefSettingsShowWarmup();

    void setPrefSettingsShowWarmup(boolean show);

    boolean getPrefSettingsShowCooldown();

    void setPrefSettingsShowCooldown(boolean show);

    /**
     * Ordinal of VideoSelectionView.VideoPlayer: 0 plays the downloaded video, 1 YouTube.
     */
    int getPrefSettingsVideoPlayer();

    /**
     * Stored as an ordinal, so reordering VideoSelectionView.VideoPlayer changes what a saved
     * value means.
     */
    void setPrefSettingsVideoPlayer(int player);

    /**
     * Ordinal of PlayerSelectionView.Player, the chosen music app; 0 (the device player) by default.
     */
    int getPrefSettingsPlayer();

    /**
     * Stored as an ordinal, so reordering PlayerSelectionView.Player changes what a saved value
     * means.
     */
    void setPrefSettingsPlayer(int player);

    /**
     * True once the workout's download has finished; kept over restarts.
     */
    boolean isWorkoutDownloaded(int trainingProgramId, int weekIndex, int workoutPosition);

    /**
     * No method here removes a workout, so once added it stays downloaded.
     */
    void addDownloadedWorkout(int trainingProgramId, int weekIndex, int workoutPosition);

    boolean getIsUserLoggedIn();

    void setIsUserLoggedIn(boolean loggedIn);

    boolean getIsUserSubscribed();

    void setIsUserSubscribed(boolean subscribed);

    /**
     * Stores now, in ms, as the date of the latest purchase.
     */
    void setSubscriptionPurchaseDate();

    /**
     * True when a purchase was stored within the last hour before nowMs, so a login that follows
     * re-sends it.
     */
    boolean isNewPurchase(long nowMs);

    boolean getHasOnboarded();

    /**
     * Takes no value: onboarding can only be marked done, never undone here.
     */
    void setHasOnboarded();

    boolean getIsProgramSelected();

    void setIsProgramSelected(boolean selected);

    boolean getIsCrossPromoCancelled();

    void setIsCrossPromoCancelled(boolean cancelled);
}
