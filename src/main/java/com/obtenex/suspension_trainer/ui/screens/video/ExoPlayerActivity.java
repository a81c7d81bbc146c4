/*
 * Plays one video full screen with ExoPlayer, started from an Intent that newIntent fills with the
 * URL and a cached flag. onCreate inflates the layout, finds the player view and fetches the app
 * component, then initializeUi builds the player, picks the media source from the cached flag,
 * loops playback at its end and attaches the player to the view. The lifecycle callbacks pause and
 * resume through playWhenReady and release the player on destroy, so initializeUi must have run
 * before onStart touches mExoPlayer.
 */
package com.obtenex.suspension_trainer.ui.screens.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.ui.PlayerView;

import butterknife.ButterKnife;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutAppComponent;
import com.obtenex.suspension_trainer.WorkoutApplication;

public class ExoPlayerActivity extends Activity {

    PlayerView mPlayerView;

    private ExoPlayer mExoPlayer = null;
    private WorkoutAppComponent mComponent;

    /**
     * Extras are keyed "isVideoCached" and "videoUrl"; initializeUi reads the same keys, so
     * renaming one side alone breaks playback.
     */
    public static Intent newIntent(Context context, boolean isVideoCached, String videoUrl) {
        Intent intent = new Intent(context, ExoPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isVideoCached", isVideoCached);
        bundle.putString("videoUrl", videoUrl);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player);
        ButterKnife.bind(this);

        mPlayerView = findViewById(R.id.exo_player);

        mComponent = ((WorkoutApplication)getApplicationContext()).getWorkoutAppComponent();

        initializeUi();
    }

    public void initializeUi() {

        String videoUrl = getIntent().getStringExtra("videoUrl");

        // Reuses an existing player if initializeUi runs again rather than building a second one.
        if (mExoPlayer == null) {
            mExoPlayer = new ExoPlayer.Builder(getApplicationContext()).build();
        }

        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(this);

        // Cached videos are played as progressive media through the local cache proxy
        if (getIntent().getBooleanExtra("isVideoCached", false)) {
            ProgressiveMediaSource progressiveMediaSource = new ProgressiveMediaSource.Factory(defaultDataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(mComponent.proxy().getProxyUrl(videoUrl))));
            mExoPlayer.prepare(progressiveMediaSource);
        } else {
            // Uncached URLs are treated as HLS streams and played straight from the URL, bypassing
            // the proxy.
            HlsMediaSource hlsMediaSource = new HlsMediaSource.Factory(defaultDataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)));
            mExoPlayer.prepare(hlsMediaSource);
        }

        mExoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

            }

            @Override
            public void onPlaybackStateChanged(int state) {
                // Seeking back to zero while playWhenReady is still true starts the video over, so
                // it loops until the activity stops.
                if (state == Player.STATE_ENDED) {
                    mExoPlayer.seekTo(0);
                }
            }
        });

        mExoPlayer.setPlayWhenReady(true);

        mPlayerView.setPlayer(mExoPlayer);
        mPlayerView.hideController();
    }

    /**
     * Playback pauses while the activity is in the background and goes on when it returns.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mExoPlayer.setPlayWhenReady(true);
    }

    @Override
    protected void onStop() {
        mExoPlayer.setPlayWhenReady(false);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The check covers a destroy that comes before initializeUi has built the player.
        if (mExoPlayer != null) {
            mExoPlayer.stop();
            mExoPlayer.release();
        }
        super.onDestroy();
    }
}
