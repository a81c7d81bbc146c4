/*
 * Shows a YouTube video by id in an overlay activity that follows the device sensor's orientation.
 * onCreate reads the id, registers the player view for lifecycle events and, once the player is
 * ready, keeps it in mPlayer and loads the video from the start. A tap on the surrounding
 * container closes the activity. Orientation changes turn the kept player's full screen on in
 * landscape and off in portrait. The activity also implements YouTubePlayer with empty bodies, so
 * calls made on it do nothing and its listener methods return false.
 */
package com.obtenex.suspension_trainer.ui.screens.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.obtenex.suspension_trainer.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class YouTubeOverlayActivity extends FragmentActivity implements YouTubePlayer {

    /**
     * Extra key shared by getNewIntent and onCreate; being a non-final static, reassigning it
     * changes the key for both.
     */
    public static String YOUTUBE_VIDEO_ID = "videoId";
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    private YouTubePlayer mPlayer = null;
    private String mVideoId;
    /**
     * Starts false, so the first landscape change toggles full screen while a first portrait
     * change does nothing.
     */
    private boolean mFullScreen = false;

    public static Intent getNewIntent(Context context, String videoId) {
        Intent intent = new Intent(context, YouTubeOverlayActivity.class);
        intent.putExtra(YOUTUBE_VIDEO_ID, videoId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        mVideoId = getIntent().getStringExtra(YOUTUBE_VIDEO_ID);

        setContentView(R.layout.video_youtube_overlay);

        YouTubePlayerView playerView = findViewById(R.id.youtube_fragment);

        // Registering the view as an observer makes it receive this activity's lifecycle events.
        getLifecycle().addObserver(playerView);

        findViewById(R.id.video_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer) {
                // The fixed string is loaded first and replaced by mVideoId when an id was passed;
                // without an id the first load stays.
                youTubePlayer.loadVideo("VIDEO_ID", 0);
                mPlayer = youTubePlayer;
                if(mVideoId != null) {
                    mPlayer.loadVideo(mVideoId, 0);
                }

                YouTubeOverlayActivity.this.findViewById(R.id.youtube_fragment).invalidate();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Other orientation values leave the full-screen state as it is.
        switch(newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                setFullScreenView(true);
                break;

            case Configuration.ORIENTATION_PORTRAIT:
                setFullScreenView(false);
                break;
        }
    }

    /**
     * Toggles the player only when full screen should change, so landscape turns it on and
     * portrait off again; a player that is not ready yet is skipped.
     */
    private void setFullScreenView(boolean fullscreen) {
        if(mPlayer != null && fullscreen != mFullScreen) {
            mPlayer.toggleFullscreen();
            mFullScreen = fullscreen;
        }
    }


    /**
     * From here on every YouTubePlayer method is empty or returns false; the working player is
     * mPlayer, received in onReady.
     */
    @Override
    public void setVolume(int volumePercent) {
    }

    @Override
    public void playVideoAt(int index) {

    }

    @Override
    public void seekTo(float seconds) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void previousVideo() {

    }

    @Override
    public void nextVideo() {

    }

    @Override
    public void loadVideo(String videoId, float startSeconds) {
    }

    @Override
    public void setLoop(boolean loop) {

    }

    @Override
    public void setShuffle(boolean shuffle) {

    }

    @Override
    public void unMute() {
    }

    @Override
    public void play() {
    }

    @Override
    public void mute() {
    }

    @Override
    public void cueVideo(String videoId, float startSeconds) {

    }

    @Override
    public void toggleFullscreen() {

    }

    @Override
    public boolean addListener(YouTubePlayerListener youTubePlayerListener) {
        return false;
    }

    @Override
    public boolean removeListener(YouTubePlayerListener youTubePlayerListener) {
        return false;
    }

    @Override
    public void setPlaybackRate(PlayerConstants.PlaybackRate playbackRate) {

    }
}
