/*
 * Getters and setters pass straight through to the data manager with no cache in between. The
 * warm-up and cool-down setters also ask the attached view to redraw once the value is saved.
 * getHasWarmupCooldown pushes its answer to the view instead of returning it.
 */
package com.obtenex.suspension_trainer.ui.screens.settings.fragment;

import com.obtenex.suspension_trainer.base.BaseDataPresenter;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.model.ExerciseGroupExercise;
import com.obtenex.suspension_trainer.utils.AudioListener;

import javax.inject.Inject;

/**
 * Reads and saves the settings through the data manager's preferences. Scoped to the settings
 * component, so attachView points it at the fragment shown last.
 */
public class SettingsFragmentPresenter extends BaseDataPresenter<SettingsFragmentContract.View>
        implements SettingsFragmentContract.Presenter {

    @Inject
    public SettingsFragmentPresenter(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public boolean getOrientationLandscape() {
        return getDataManager().getPrefSettingsExerciseLandscape();
    }

    @Override
    public void setOrientationLandscape(boolean landscape) {
        getDataManager().setPrefSettingsExerciseLandscape(landscape);
    }

    @Override
    public float getVoiceoverVolume() {
        return getDataManager().getPrefSettingsVoiceoverVolume();
    }

    @Override
    public void setVoiceoverVolume(float volume) {
        getDataManager().setPrefSettingsVoiceoverVolume(volume);
    }

    @Override
    public boolean getVoiceoverOn() {
        return getDataManager().getPrefSettingsVoiceoverOn();
    }

    @Override
    public void setVoiceoverOn(boolean on) {
        getDataManager().setPrefSettingsVoiceoverOn(on);
    }

    /**
     * No trainer chosen yet (0) shows the first one.
     */
    @Override
    public int getTrainer() {
        int trainer = getDataManager().getPrefSettingsTrainer();
        // An unset trainer reads as 0 and becomes 1; a stored 2 or 3 is returned unchanged.
        return trainer == 0 ? 1 : trainer;
    }

    /**
     * Saved only; a workout started afterwards fetches this trainer's audio if it is missing.
     */
    @Override
    public void setTrainer(int trainer) {
        getDataManager().setPrefSettingsTrainer(trainer);
    }

    @Override
    public void playSampleAudio(int trainer, final SettingsFragment.SampleAudioListener listener) {
        // Stopping first keeps a new sample from playing over one that is still running.
        getDataManager().stopAudio();
        getDataManager().playSampleAudio(trainer, new AudioListener() {
            @Override
            public void onAudioSet() {
                // The listener may be null; it is told only once the audio is set, not when
                // playback ends.
                if (listener != null) {
                    listener.onSampleAudioReady();
                }
            }

            // Completion is ignored, so the fragment learns nothing when the sample finishes.
            @Override
            public void onAudioComplete() {
            }
        });
    }

    @Override
    public PlayerSelectionView.Player getPlayer() {
        // The stored int is an index into values(), so reordering the enum changes the meaning of
        // saved choices; a stored 1 yields the second constant, and an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        return PlayerSelectionView.Player.values()[getDataManager().getPrefSettingsPlayer()];
    }

    @Override
    public void setPlayer(PlayerSelectionView.Player player) {
        getDataManager().setPrefSettingsPlayer(player.ordinal());
    }

    @Override
    public void setVideoPlayer(VideoSelectionView.VideoPlayer player) {
        // Stored by ordinal like the player, and this presenter has no getter for it.
        getDataManager().setPrefSettingsVideoPlayer(player.ordinal());
    }

    @Override
    public boolean getShowWarmup() {
        return getDataManager().getPrefSettingsShowWarmup();
    }

    @Override
    public void setShowWarmup(boolean show) {
        getDataManager().setPrefSettingsShowWarmup(show);
        // Saved before the view is told, so a redraw that reads the setting sees the new value.
        getMvpView().setUpdatePreview();
    }

    @Override
    public boolean getShowCooldown() {
        return getDataManager().getPrefSettingsShowCooldown();
    }

    @Override
    public void setShowCooldown(boolean show) {
        getDataManager().setPrefSettingsShowCooldown(show);
        getMvpView().setUpdatePreview();
    }

    /**
     * Each switch shows only when the current workout has such an exercise.
     */
    @Override
    public void getHasWarmupCooldown() {
        // Both flags start false, so a workout with no exercises hides both switches.
        boolean warmup = false;
        boolean cooldown = false;
        for (ExerciseGroupExercise groupExercise : getDataManager().getExerciseGroupExercises(
                getDataManager().getCurrentWorkout(), true, true)) {
            // OR-assignment keeps a flag true once any exercise sets it; for a warm-up and a main
            // exercise, warmup ends true and cooldown ends false.
            warmup |= groupExercise.isWarmup();
            cooldown |= groupExercise.isCooldown();
        }
        getMvpView().showHideWarmUpCooldown(warmup, cooldown);
    }
}
