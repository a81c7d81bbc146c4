/*
 * Drives one MediaPlayer for an audio workout. initPlayer prepares the proxied URL asynchronously,
 * and the prepared listener sizes the seek bar, unlocks the controls and starts playback. While
 * audio plays, a Runnable on the main looper reposts itself every 500 ms to push the position in
 * whole seconds to the view. mPrepared gates the playback controls, so calls made before
 * preparation, after an error or after mediaStop do nothing.
 */
package com.obtenex.suspension_trainer.ui.screens.beats.player;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.SeekBar;

import com.crashlytics.android.Crashlytics;
import com.obtenex.suspension_trainer.base.BaseDataPresenter;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.model.BeatsCategory;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Plays an audio workout from the cache (through the caching proxy) and pushes its position, in
 * seconds, to the view about twice a second while it plays.
 */
public class BeatsWorkoutPlayerPresenter extends BaseDataPresenter<BeatsWorkoutPlayerContract.View>
        implements BeatsWorkoutPlayerContract.Presenter {

    /**
     * Thirty seconds in milliseconds, the unit MediaPlayer positions use.
     */
    private static final int SKIP_MILLIS = 30000;
    /**
     * Refreshing every half second keeps the displayed second at most 0.5 s behind the audio.
     */
    private static final long TICK_MILLIS = 500;

    /**
     * Bound to the main looper, so ticks run on the UI thread and may call the view directly.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    /**
     * Set only by the prepared listener and cleared on error and by mediaStop. Duration and
     * seeking are only asked of a prepared player.
     */
    private boolean mPrepared;
    /**
     * True while the user drags the seek bar, so the ticker does not move it under the finger.
     */
    private boolean mTracking;

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            // During a drag the tick still reposts but skips the update, so display resumes as
            // soon as tracking ends.
            if (!mTracking) {
                showPosition(mMediaPlayer.getCurrentPosition());
            }
            // The tick always reposts itself, so only removeCallbacks ends the loop. Completion,
            // pause, errors and mediaStop all remove it.
            mHandler.postDelayed(this, TICK_MILLIS);
        }
    };

    @Inject
    public BeatsWorkoutPlayerPresenter(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void initPlayer(String audioUrl) {
        // Creates a new player on each call; mPrepared stays false until that player's prepared
        // listener fires.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mMediaPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            // Truncated to whole seconds; for example, 185900 ms gives 185, shown as 3:05
            // remaining.
            int duration = toSeconds(mp.getDuration());
            getMvpView().setSeekbarMax(duration);
            getMvpView().updateTimes(formatTime(0), formatTime(duration));
            getMvpView().audioPrepared();
            play();
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            mHandler.removeCallbacks(mTicker);
            getMvpView().onAudioFinished();
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            // Returning true marks the error as handled, so MediaPlayer does not also invoke the
            // completion listener.
            onAudioError(new Throwable("BEATS AUDIO FAILED " + what + "/" + extra));
            return true;
        });
        try {
            // BottleActivity cached the file through the proxy, which serves it from the cache.
            mMediaPlayer.setDataSource(getDataManager().getProxyUrl(audioUrl));
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Synchronous failures from setDataSource or prepareAsync take the same path as
            // asynchronous player errors.
            onAudioError(e);
        }
    }

    /**
     * The player has no error screen: the controls are unlocked so the toolbar can leave it.
     */
    private void onAudioError(Throwable e) {
        Log.e("BEATS PLAYER", "AUDIO FAILED", e);
        Crashlytics.logException(e);
        // Clearing the flag disables the controls, so later taps never reach a player in its error
        // state.
        mPrepared = false;
        mHandler.removeCallbacks(mTicker);
        getMvpView().audioPrepared();
    }

    @Override
    public void onPlayClicked() {
        if (!mPrepared) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    @Override
    public void back30() {
        if (!mPrepared) {
            return;
        }
        // A negative result, for example 12000 − 30000, is clamped to 0 in seek.
        seek(mMediaPlayer.getCurrentPosition() - SKIP_MILLIS);
    }

    @Override
    public void forward30() {
        if (!mPrepared) {
            return;
        }
        // A target past the end, for example 170000 + 30000 on a 185000 ms track, is clamped to
        // 185000.
        seek(mMediaPlayer.getCurrentPosition() + SKIP_MILLIS);
    }

    @Override
    public void onTouchSeekbar() {
        mTracking = true;
    }

    @Override
    public void updateSeekbar(SeekBar seekBar) {
        // Tracking is cleared before the prepared check, so releasing the seek bar always ends a
        // drag.
        mTracking = false;
        if (!mPrepared) {
            return;
        }
        // Seek bar progress is in seconds; 42 becomes 42000 ms.
        seek(seekBar.getProgress() * 1000);
    }

    @Override
    public void mediaPause() {
        if (mPrepared && mMediaPlayer.isPlaying()) {
            pause();
        }
    }

    @Override
    public void mediaStop() {
        // The ticker is removed first so that no queued tick reads the player after it is
        // released.
        mHandler.removeCallbacks(mTicker);
        mPrepared = false;
        if (mMediaPlayer != null) {
            // The null check makes a repeated call, or a call before initPlayer, a no-op.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public String getBackgroundImage(String categoryId) {
        // Linear search by id; the method returns null when no category matches.
        List<BeatsCategory> categories = getDataManager().getBeatsCategories();
        for (BeatsCategory category : categories) {
            if (category.getId().equals(categoryId)) {
                return category.getAudioWorkoutBackgroundImageUrl();
            }
        }
        return null;
    }

    private void play() {
        mMediaPlayer.start();
        getMvpView().pausePlayer();
        // Removing before posting keeps a single ticker loop even if play runs while one is
        // already queued.
        mHandler.removeCallbacks(mTicker);
        mHandler.post(mTicker);
    }

    private void pause() {
        mMediaPlayer.pause();
        mHandler.removeCallbacks(mTicker);
        getMvpView().playPlayer();
    }

    /**
     * Moves to the position, kept within the audio, and shows it at once.
     */
    private void seek(int millis) {
        // Keeps the target within 0 and the duration in milliseconds.
        int position = Math.max(0, Math.min(millis, mMediaPlayer.getDuration()));
        mMediaPlayer.seekTo(position);
        showPosition(position);
    }

    private void showPosition(int millis) {
        int position = toSeconds(millis);
        int duration = toSeconds(mMediaPlayer.getDuration());
        getMvpView().updateSeekbarProgress(position);
        // The remaining time never goes negative: position 186 with duration 185 shows 0:00.
        getMvpView().updateTimes(formatTime(position), formatTime(Math.max(0, duration - position)));
        getMvpView().updateImage(position);
    }

    private static int toSeconds(int millis) {
        // Integer division truncates, so 1999 ms gives 1.
        return millis / 1000;
    }

    private static String formatTime(int seconds) {
        // Minutes are unpadded and seconds use two digits, so 65 gives "1:05" and 600 gives
        // "10:00". Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
