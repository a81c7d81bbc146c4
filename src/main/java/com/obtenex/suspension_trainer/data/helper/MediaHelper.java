/*
 * Plays trainer voice clips with one MediaPlayer per URL, each read through the caching proxy's
 * URL. Clips are grouped into ClipSequence objects held in slots: countdown clips by position,
 * directive clips by exercise position, and one each for switch-sides, one-shot, transition and
 * rest. A sequence prepares its players asynchronously and runs its ready callback once each clip
 * is prepared or has failed. It then plays the clips in turn, skipping failures, and a play
 * request made before then is held until ready. Loading into a slot releases the old sequence, and
 * stopAudio pauses every slot except transition and rest.
 */
package com.obtenex.suspension_trainer.data.helper;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.danikula.videocache.HttpProxyCacheServer;
import com.obtenex.suspension_trainer.ui.screens.exercise.ExerciseAudioListener;
import com.obtenex.suspension_trainer.utils.AudioListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * IMediaHelper on android.media.MediaPlayer, one player per clip. Clips are read through the
 * caching proxy, so a downloaded workout plays from the cache.
 */
public class MediaHelper implements IMediaHelper {

    private Context mContext;
    private HttpProxyCacheServer mProxy;
    /**
     * Used to report a sequence with no loadable clips as ready on a later turn of the main loop.
     * This way a ready callback, such as playAudio's that reads sequence[0], runs only after the
     * constructor has returned.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Map<Integer, ClipSequence> mCountdown = new HashMap<>();
    private Map<Integer, ClipSequence> mExerciseAudio = new HashMap<>();
    private ClipSequence mSwitchAudio;
    private ClipSequence mOneShot;
    private ClipSequence mTransitionAudio;
    private ClipSequence mRestAudio;

    @Inject
    public MediaHelper(Context context, HttpProxyCacheServer proxy) {
        mContext = context;
        mProxy = proxy;
    }

    @Override
    public void setCountdownAudio(List<String> urls, ExerciseAudioListener listener) {
        releaseAll(mCountdown);
        // The counter is shared by the per-clip callbacks. With 4 URLs it counts 4, 3, 2, 1, 0,
        // and only the fourth ready clip fires onCountdownAudioReady. An empty list creates
        // nothing and never calls the listener.
        final int[] pending = {urls.size()};
        for (int i = 0; i < urls.size(); i++) {
            List<String> clip = new ArrayList<>();
            clip.add(urls.get(i));
            // Keyed by list index, so playCountdownAudio(n) plays urls.get(n).
            mCountdown.put(i, new ClipSequence(clip, () -> {
                pending[0]--;
                if (pending[0] == 0) {
                    listener.onCountdownAudioReady();
                }
            }, null));
        }
    }

    @Override
    public void playCountdownAudio(int position, float volume) {
        ClipSequence clip = mCountdown.get(position);
        if (clip != null) {
            clip.play(volume);
        }
    }

    @Override
    public void prepareExerciseAudio(int positionInGroup, List<String> urls, String switchUrl,
                                     ExerciseAudioListener listener) {
        // Releases any sequence already at this position before its replacement is built.
        resetExerciseAudio(positionInGroup);
        mExerciseAudio.put(positionInGroup, new ClipSequence(urls, listener::onDirectiveAudioReady, null));
        // One switch clip is shared by all positions. A new URL releases and replaces the previous
        // clip, while a null switchUrl keeps the earlier one.
        if (switchUrl != null) {
            if (mSwitchAudio != null) {
                mSwitchAudio.release();
            }
            List<String> clip = new ArrayList<>();
            clip.add(switchUrl);
            mSwitchAudio = new ClipSequence(clip, listener::onSwitchAudioReady, null);
        }
    }

    @Override
    public void playExerciseAudio(int positionInGroup, float volume) {
        ClipSequence sequence = mExerciseAudio.get(positionInGroup);
        if (sequence != null) {
            sequence.play(volume);
        }
    }

    @Override
    public void resetExerciseAudio(int positionInGroup) {
        ClipSequence sequence = mExerciseAudio.remove(positionInGroup);
        if (sequence != null) {
            sequence.release();
        }
    }

    @Override
    public void playSwitchAudio(float volume) {
        if (mSwitchAudio != null) {
            mSwitchAudio.play(volume);
        }
    }

    @Override
    public void playAudio(List<String> urls, float volume, AudioListener listener) {
        if (mOneShot != null) {
            mOneShot.release();
        }
        // The one-element array lets the ready lambda reach its own sequence. The sequence
        // therefore plays itself as soon as it is ready, right after onAudioSet.
        final ClipSequence[] sequence = new ClipSequence[1];
        sequence[0] = new ClipSequence(urls, () -> {
            if (listener != null) {
                listener.onAudioSet();
            }
            sequence[0].play(volume);
        }, listener != null ? listener::onAudioComplete : null);
        mOneShot = sequence[0];
    }

    @Override
    public void stopAudio() {
        for (ClipSequence clip : mCountdown.values()) {
            clip.stop();
        }
        for (ClipSequence sequence : mExerciseAudio.values()) {
            sequence.stop();
        }
        if (mSwitchAudio != null) {
            mSwitchAudio.stop();
        }
        if (mOneShot != null) {
            mOneShot.stop();
        }
    }

    @Override
    public void loadTransitionAudio(List<String> urls, AudioListener listener) {
        clearTransitionAudio();
        // Unlike playAudio, this needs a non-null listener, because its method references are
        // evaluated at once.
        mTransitionAudio = new ClipSequence(urls, listener::onAudioSet, listener::onAudioComplete);
    }

    @Override
    public void playTransitionAudio(float volume) {
        if (mTransitionAudio != null) {
            mTransitionAudio.play(volume);
        }
    }

    @Override
    public void clearTransitionAudio() {
        // Nulling the field makes playTransitionAudio do nothing until loadTransitionAudio is
        // called again.
        if (mTransitionAudio != null) {
            mTransitionAudio.release();
            mTransitionAudio = null;
        }
    }

    @Override
    public void loadRestAudio(List<String> urls, AudioListener listener) {
        clearRestAudio();
        mRestAudio = new ClipSequence(urls, listener::onAudioSet, listener::onAudioComplete);
    }

    @Override
    public void playRestAudio(float volume) {
        if (mRestAudio != null) {
            mRestAudio.play(volume);
        }
    }

    @Override
    public void clearRestAudio() {
        if (mRestAudio != null) {
            mRestAudio.release();
            mRestAudio = null;
        }
    }

    private void releaseAll(Map<Integer, ClipSequence> clips) {
        for (ClipSequence clip : clips.values()) {
            clip.release();
        }
        clips.clear();
    }

    /**
     * Clips prepared together and played one after another. onReady runs once every clip is
     * prepared or has failed; onComplete after the last clip ends. Null and empty URLs and clips
     * that fail are skipped.
     */
    private class ClipSequence {

        private final List<MediaPlayer> mPlayers = new ArrayList<>();
        private final Set<MediaPlayer> mFailed = new HashSet<>();
        private final Runnable mOnReady;
        private final Runnable mOnComplete;
        /**
         * Counts the players not yet prepared or failed; onAllPrepared runs when it reaches zero.
         */
        private int mPending;
        /**
         * Index of the playing player, or -1 when idle; playNext advances it.
         */
        private int mPlaying = -1;
        private float mVolume;
        private boolean mReady = false;
        /**
         * Set by a play call made before ready, so that onAllPrepared starts playback at the
         * stored volume.
         */
        private boolean mPlayWhenReady = false;
        /**
         * Once true, the callbacks and play calls return early, because the players have been
         * released.
         */
        private boolean mReleased = false;

        ClipSequence(List<String> urls, Runnable onReady, Runnable onComplete) {
            mOnReady = onReady;
            mOnComplete = onComplete;
            for (String url : urls) {
                // A blank URL gets no player, so it counts neither toward mPending nor toward
                // playback.
                if (url == null || url.isEmpty()) {
                    continue;
                }
                MediaPlayer player = new MediaPlayer();
                try {
                    player.setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build());
                    player.setDataSource(mContext, Uri.parse(mProxy.getProxyUrl(url)));
                    player.setOnPreparedListener(mp -> onClipPrepared());
                    player.setOnErrorListener((mp, what, extra) -> {
                        Log.e("MediaHelper", "CLIP ERROR: " + url);
                        onClipFailed(mp);
                        return true;
                    });
                    player.setOnCompletionListener(mp -> playNext());
                    mPlayers.add(player);
                } catch (Exception e) {
                    Log.e("MediaHelper", "CLIP NOT LOADED: " + url, e);
                    player.release();
                }
            }
            mPending = mPlayers.size();
            if (mPending == 0) {
                mHandler.post(this::onAllPrepared);
                return;
            }
            // A prepareAsync that throws counts as a failed clip, so mPending still reaches zero.
            for (MediaPlayer player : new ArrayList<>(mPlayers)) {
                try {
                    player.prepareAsync();
                } catch (Exception e) {
                    onClipFailed(player);
                }
            }
        }

        private void onClipPrepared() {
            mPending--;
            if (mPending == 0) {
                onAllPrepared();
            }
        }

        private void onClipFailed(MediaPlayer player) {
            if (mReleased) {
                return;
            }
            mFailed.add(player);
            // Before ready, a failure counts like a prepared clip so the ready callback is not
            // held up. After ready, it matters only when the failing player is the one playing,
            // which then moves on to the next clip.
            if (!mReady) {
                onClipPrepared();
            } else if (mPlaying >= 0 && mPlaying < mPlayers.size() && mPlayers.get(mPlaying) == player) {
                playNext();
            }
        }

        private void onAllPrepared() {
            // Ready handling runs at most once per sequence and never after release.
            if (mReleased || mReady) {
                return;
            }
            mReady = true;
            if (mOnReady != null) {
                mOnReady.run();
            }
            if (mPlayWhenReady) {
                mPlayWhenReady = false;
                play(mVolume);
            }
        }

        void play(float volume) {
            if (mReleased) {
                return;
            }
            mVolume = volume;
            if (!mReady) {
                mPlayWhenReady = true;
                return;
            }
            // Restarts from the first clip. With clips A, B and C where B failed, playNext plays
            // A, A's completion skips B and plays C, and C's completion runs onComplete.
            stop();
            mPlaying = -1;
            playNext();
        }

        private void playNext() {
            if (mReleased) {
                return;
            }
            mPlaying++;
            while (mPlaying < mPlayers.size() && mFailed.contains(mPlayers.get(mPlaying))) {
                mPlaying++;
            }
            if (mPlaying >= mPlayers.size()) {
                mPlaying = -1;
                if (mOnComplete != null) {
                    mOnComplete.run();
                }
                return;
            }
            MediaPlayer player = mPlayers.get(mPlaying);
            try {
                player.setVolume(mVolume, mVolume);
                // Rewinds so that a replay starts each clip from its beginning.
                player.seekTo(0);
                player.start();
            } catch (Exception e) {
                // A start that throws marks the clip failed and tries the next one, so the
                // sequence still reaches onComplete.
                mFailed.add(player);
                playNext();
            }
        }

        void stop() {
            // Also cancels a play that was requested before ready.
            mPlayWhenReady = false;
            if (mPlaying >= 0 && mPlaying < mPlayers.size()) {
                MediaPlayer player = mPlayers.get(mPlaying);
                try {
                    if (player.isPlaying()) {
                        // Pausing rather than stopping keeps the player prepared, so a later play
                        // can start it again without preparing.
                        player.pause();
                    }
                } catch (Exception e) {
                    Log.e("MediaHelper", "STOP FAILED", e);
                }
            }
            mPlaying = -1;
        }

        void release() {
            mReleased = true;
            for (MediaPlayer player : mPlayers) {
                try {
                    player.release();
                } catch (Exception e) {
                    Log.e("MediaHelper", "RELEASE FAILED", e);
                }
            }
            // After release the sequence cannot be reused; the slot methods build a new
            // ClipSequence instead.
            mPlayers.clear();
        }
    }
}
