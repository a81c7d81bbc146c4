package com.obtenex.suspension_trainer.ui.screens.settings.fragment;

/**
 * The settings values shown by SettingsFragment, each saved at once and read back by the exercise
 * flow.
 */
public interface SettingsFragmentContract {

    interface View {
        /**
         * Asks the host to redraw the workout preview after a warm-up or cool-down change.
         */
        void setUpdatePreview();

        void showHideWarmUpCooldown(boolean showWarmUp, boolean showCoolDown);
    }

    interface Presenter {
        void attachView(View view);

        void detachView();

        boolean getOrientationLandscape();

        void setOrientationLandscape(boolean landscape);

        /**
         * 0..1.
         */
        float getVoiceoverVolume();

        /**
         * Passed on unchanged, so callers keep it within 0..1.
         */
        void setVoiceoverVolume(float volume);

        boolean getVoiceoverOn();

        void setVoiceoverOn(boolean on);

        /**
         * 1..3.
         */
        int getTrainer();

        /**
         * Uses the same 1..3 range. An unset 0 is read back as trainer 1.
         */
        void setTrainer(int trainer);

        /**
         * The listener may be null. It is told only when the sample is ready, never when it ends.
         */
        void playSampleAudio(int trainer, SettingsFragment.SampleAudioListener listener);

        PlayerSelectionView.Player getPlayer();

        void setPlayer(PlayerSelectionView.Player player);

        /**
         * Write-only here: saved as the enum ordinal, with no getter in this contract.
         */
        void setVideoPlayer(VideoSelectionView.VideoPlayer player);

        boolean getShowWarmup();

        /**
         * Saving also asks the view to redraw the preview, so a view must be attached.
         */
        void setShowWarmup(boolean show);

        boolean getShowCooldown();

        void setShowCooldown(boolean show);

        /**
         * Tells the view which of the warm-up and cool-down switches the current workout needs.
         */
        void getHasWarmupCooldown();
    }
}
