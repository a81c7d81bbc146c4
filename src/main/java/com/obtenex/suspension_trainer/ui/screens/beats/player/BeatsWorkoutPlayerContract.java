package com.obtenex.suspension_trainer.ui.screens.beats.player;

import android.widget.SeekBar;

/**
 * Contract of the audio workout player. Positions and durations are in seconds.
 */
public interface BeatsWorkoutPlayerContract {

    interface View {

        /**
         * The seek bar counts whole seconds, with the duration rounded down: 95 400 ms gives 95.
         */
        void setSeekbarMax(int max);

        /**
         * Shows the step whose time window holds this position.
         */
        void updateImage(int position);

        /**
         * Both times as "m:ss"; the view marks the remaining one with a minus sign.
         */
        void updateTimes(String elapsed, String left);

        /**
         * Called about twice a second while playing, and at once after any seek.
         */
        void updateSeekbarProgress(int progress);

        /**
         * Audio is playing: the button offers pause.
         */
        void pausePlayer();

        /**
         * Audio is paused: the button offers play.
         */
        void playPlayer();

        /**
         * By the time this is called, the position updates have already stopped.
         */
        void onAudioFinished();

        /**
         * Unlocks the controls once the audio can be played (or has failed to load).
         */
        void audioPrepared();
    }

    interface Presenter {

        void attachView(View view);

        /**
         * Preparation is asynchronous. Controls do nothing until audioPrepared, and playback then
         * starts on its own.
         */
        void initPlayer(String audioUrl);

        void onPlayClicked();

        /**
         * Moves back 30 seconds, clamped to the audio. Ignored until the audio is prepared.
         */
        void back30();

        /**
         * Moves forward 30 seconds, clamped to the audio. Ignored until the audio is prepared.
         */
        void forward30();

        /**
         * The user started dragging the seek bar.
         */
        void onTouchSeekbar();

        /**
         * The user let go of the seek bar: play on from its position.
         */
        void updateSeekbar(SeekBar seekBar);

        void mediaPause();

        /**
         * Releases the player. Nothing plays again until initPlayer is called.
         */
        void mediaStop();

        /**
         * Null when no category has this id.
         */
        String getBackgroundImage(String categoryId);
    }
}
