/*
 * Plays a video through the app's HTTP proxy cache in a VideoView, either as a plain clip or, when
 * started with page numbers, as one landscape page of a technique sequence with VideoOverlayView
 * on top. onCreate picks the mode from the "page" extra, finds the views and gets the component,
 * then initializeUi sets the URI and the listeners. Each page ends by finishing with result code
 * 1000 for previous, 1001 for next or completion, and 1002 for close.
 */
package com.obtenex.suspension_trainer.ui.screens.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.danikula.videocache.HttpProxyCacheServer;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutAppComponent;
import com.obtenex.suspension_trainer.WorkoutApplication;

public class VideoPlayerActivity extends Activity implements VideoOverlayView.VideoOverlayListener {
    VideoView mVideoView;
    VideoOverlayView mOverlayView;

    /**
     * True only when the intent carries a "page" extra other than -1, as the four-argument
     * getNewIntent sets it.
     */
    private boolean mTechnique;

    private WorkoutAppComponent mComponent;

    public static Intent getNewIntent(Context context, String videoUrl) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        return intent;
    }

    public static Intent getNewIntent(Context context, String videoUrl, int current, int total) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("page", current);
        intent.putExtra("pagesTotal", total);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTechnique = getIntent().getIntExtra("page", -1) != -1;
        if(mTechnique) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setContentView(R.layout.video_native_overlay);

        ButterKnife.bind(this);

        mVideoView = findViewById(R.id.video_container);
        mOverlayView = findViewById(R.id.video_overlay);

        mComponent = ((WorkoutApplication) getApplicationContext()).getWorkoutAppComponent();

        initializeUi();
    }

    private void initializeUi() {
        // A missing URL becomes an empty string before it is handed to the proxy.
        String videoUrl = getIntent().getStringExtra("videoUrl") != null ? getIntent().getStringExtra("videoUrl") : "";

        Uri uri = Uri.parse(getProxy().getProxyUrl(videoUrl));

        // In plain mode the video view is raised above its siblings, the overlay included.
        if(!mTechnique) {
            mVideoView.bringToFront();
        }

        mVideoView.setVideoURI(uri);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if(mTechnique) {
                    // The overlay is filled in and shown only once the media is prepared, so its
                    // controls appear together with the playing video.
                    mOverlayView.setup(getIntent().getIntExtra("page", -1), getIntent().getIntExtra("pagesTotal", -1), VideoPlayerActivity.this);
                    mOverlayView.setVisibility(View.VISIBLE);
                }

                mVideoView.requestFocus();
                mVideoView.start();
            }
        });

        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false leaves the error to VideoView's default handling.
                return false;
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reaching the end counts as Next, so a sequence moves on by itself.
                onNextPressed();
            }
        });

        // Also true when "page" is missing (-1), so plain mode hides the previous button too; with
        // page 1 it is hidden as the first of a sequence, and from page 2 it stays.
        if(getIntent().getIntExtra("page", -1) <= 1) {
            mOverlayView.setIsFirst();
        }
    }

    private HttpProxyCacheServer getProxy() {
        return mComponent.proxy();
    }

    @Override
    public void onPrevPressed() {
        setResult(1000, new Intent());
        finish();
    }

    @Override
    public void onNextPressed() {
        setResult(1001, new Intent());
        finish();
    }

    @Override
    public void onClosePressed() {
        setResult(1002, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // In technique mode Back opens or closes the quit panel instead of leaving; otherwise it
        // finishes with no result set.
        if(getIntent().getStringExtra("videoUrl") != null && mTechnique) {
            mOverlayView.toggleQuitOverlay();
        }else{
            finish();
        }
    }

    @OnClick(R.id.video_portrait_back)
    @Optional
    void exitVideoPortrait() {
        finish();
    }

}
