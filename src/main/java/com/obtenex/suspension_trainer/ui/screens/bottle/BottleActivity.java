/*
 * Runs a loading screen: a bottle outline fills with a wave animation while typing dots and chat
 * lines take turns, and the presenter fetches data behind it. If the intent carries a beats
 * workout id, the audio exercise is fetched, its audio file is cached, and onCacheAvailable at 100
 * percent triggers the image caching that ends in onImagesCached opening BeatsExerciseActivity.
 * Otherwise the presenter loads trainer audio, then workouts, then exercises, and onDataFetched
 * hands over to launchWorkout, which picks where to go from the intent flags. Any failure goes to
 * ErrorActivity with the same flags. One Handler drives the chat loop, and onPause cancels it.
 */
package com.obtenex.suspension_trainer.ui.screens.bottle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.danikula.videocache.CacheListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.base.ObtenexActivity;
import com.obtenex.suspension_trainer.ui.components.ChatMessageView;
import com.obtenex.suspension_trainer.ui.screens.beats.exercise.BeatsExerciseActivity;
import com.obtenex.suspension_trainer.ui.screens.error.ErrorActivity;
import com.obtenex.suspension_trainer.ui.screens.onboarding.AnimatedDotsView;
import com.obtenex.suspension_trainer.ui.screens.workout.WorkoutActivity;
import com.obtenex.suspension_trainer.utils.ImageCacheListener;
import com.github.jorgecastillo.clippingtransforms.WavesClippingTransform;

import java.io.File;

import javax.inject.Inject;

public class BottleActivity extends ObtenexActivity implements BottleContract.View, ImageCacheListener, CacheListener {
    /**
     * A chat line stays for 1400 ms before dots return, and dots run 750 ms before the next line.
     * The bottle fill lasts 6000 ms.
     */
    private static final long MESSAGE_DURATION = 1400L;
    private static final long DOTS_DURATION = 750L;
    private static final int FILL_DURATION = 6000;
    /**
     * Size the bottle path was drawn at, passed to originalDimensions so the path can be scaled
     * into the parent view.
     */
    private static final int SVG_HEIGHT = 263;
    private static final int SVG_WIDTH = 135;

    @Inject
    BottleContract.Presenter mPresenter;

    SimpleDraweeView mBackground;
    AnimatedDotsView mDots;
    ChatMessageView mChat;

    private String[] mChats;
    private BottleComponent mComponent;
    /**
     * Created while the activity is constructed, so it posts to the main thread's looper.
     */
    private Handler mHandler = new Handler();
    /**
     * Holds only the last posted step. Each step posts the next one only when it runs, so at most
     * one step is pending and onPause can cancel the loop with this reference.
     */
    private Runnable mRunnable;
    /**
     * Set only on the non-beats path, just before launchWorkout reads it.
     */
    private boolean mIsDataFetched = false;
    private boolean mIsBeats = false;

    /**
     * Defaults every flag to false. With no flag set, none of launchWorkout's branches runs, so
     * the screen stays open after loading.
     */
    public static Intent getNewIntent(Context context) {
        return BottleActivity.getNewIntent(context, false, false, false);
    }

    public static Intent getNewIntent(Context context, boolean fromSettingsChange, boolean loadingWorkout, boolean isTechnique) {
        Intent intent = new Intent(context, BottleActivity.class);
        intent.putExtra("fromSettingsChange", fromSettingsChange);
        intent.putExtra("loadingWorkout", loadingWorkout);
        intent.putExtra("isTechnique", isTechnique);
        return intent;
    }

    /**
     * Sets only is_download. launchWorkout then finishes without setting a result.
     */
    public static Intent getNewIntent(Context context, boolean isDownload) {
        Intent intent = new Intent(context, BottleActivity.class);
        intent.putExtra("is_download", isDownload);
        return intent;
    }

    /**
     * A non-null workout id makes onCreate choose the beats path.
     */
    public static Intent getNewIntent(Context context, String audioId, String workoutId) {
        Intent intent = new Intent(context, BottleActivity.class);
        intent.putExtra("beats_audio_id", audioId);
        intent.putExtra("beats_workout_id", workoutId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter, views and mIsBeats are all ready before super.onCreate is called.
        setContentView(R.layout.activity_bottle);
        // The application component supplies the DataManager, and the module carries this
        // activity.
        mComponent = DaggerBottleComponent.builder()
                .workoutAppComponent(((WorkoutApplication) getApplicationContext()).getWorkoutAppComponent())
                .bottleModule(new BottleModule(this))
                .build();

        getComponent().inject(this);
        mPresenter.attachView(this);
        mDots = findViewById(R.id.bottle_dots);
        mChat = findViewById(R.id.bottle_chat);
        mBackground = findViewById(R.id.bottle_activity_background);

        if (getIntent().getStringExtra("beats_workout_id") != null) {
            mIsBeats = true;
        }
        super.onCreate(savedInstanceState);

    }

    public BottleComponent getComponent() {
        return mComponent;
    }

    @Override
    protected void initializeUi() {
        // Starts exactly one of the two fetch chains. The beats call passes this activity as the
        // CacheListener that receives audio caching progress.
        if (mIsBeats) {
            mPresenter.getAudioExercise(getIntent().getStringExtra("beats_workout_id"), getIntent().getStringExtra("beats_audio_id"), this);
        } else {
            mPresenter.getTrainerAudio();
        }

        mBackground.setImageURI(mPresenter.getBackground());

        // Stroke duration 0 makes the outline appear at once, so only the 6000 ms wave fill is
        // animated.
        String bottleSVG = getResources().getString(R.string.bottle);
        new FixedFillableLoaderBuilder()
                .parentView((ViewGroup) findViewById(R.id.bottle_parent_view))
                .layoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .originalDimensions(SVG_WIDTH, SVG_HEIGHT)
                .svgPath(bottleSVG)
                .strokeDrawingDuration(0)
                .fillDuration(FILL_DURATION)
                .clippingTransform(new WavesClippingTransform())
                .build()
                .start();

        // Must be loaded before showDots(0), because showChat indexes this array.
        mChats = getResources().getStringArray(R.array.bottle_texts);
        trackEvent("BottleActivity");
        showDots(0);
    }

    // Alternates typing dots and chat messages until the last message is shown.
    private void showChat(int index) {
        mChat.setVisibility(View.VISIBLE);
        String message;
        // In technique mode, the first line is replaced by the technique text and the rest of the
        // array is used as normal. Every getNewIntent overload puts extras, so getExtras() is
        // non-null for those intents.
        if(getIntent().getExtras().getBoolean("isTechnique") && index == 0) {
            message = getString(R.string.bottle_techniques);
        } else {
            message = mChats[index];
        }
        mChat.setMessage(message);
        // Trace with three lines: dots(0) waits 750 ms, then chat 0; 1400 ms later dots(1) starts,
        // and so on until chat 2. The last line posts nothing further and stays on screen, about
        // 5050 ms in total.
        if (index < mChats.length - 1) {
            mRunnable = () -> showDots(index + 1);
            mHandler.postDelayed(mRunnable, MESSAGE_DURATION);
        }
    }

    private void showDots(int index) {
        mChat.setVisibility(View.GONE);
        mDots.animateDots();
        mRunnable = () -> showChat(index);
        mHandler.postDelayed(mRunnable, DOTS_DURATION);
    }

    @Override
    protected void onPause() {
        // Cancels the pending dots or chat step, so the loop stops advancing.
        mHandler.removeCallbacks(mRunnable);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onDataFetched() {
        // The non-beats chain treats a successful fetch as if images were already cached, so
        // getImages is not called on this path.
        onImagesCached();
    }

    @Override
    public void onImagesCached() {
        if (mIsBeats) {
            // Passes the same ids on and finishes, so back navigation skips this screen.
            startActivity(BeatsExerciseActivity.getNewIntent(this, getIntent().getStringExtra("beats_audio_id"), getIntent().getStringExtra("beats_workout_id")));
            finish();
        } else {
            mIsDataFetched = true;
            launchWorkout();
        }
    }

    @Override
    public void onDataError() {
        // Forwards the three flags, each defaulting to false, so the error screen gets the same
        // launch context.
        startActivity(ErrorActivity.getNewIntent(
                this,
                getIntent().getBooleanExtra("fromSettingsChange",false),
                getIntent().getBooleanExtra("loadingWorkout",false),
                getIntent().getBooleanExtra("isTechnique",false)
        ));
        finish();
    }


    private void launchWorkout() {
        // Checks the flags in order: loadingWorkout, then fromSettingsChange, then is_download.
        // The completion map is initialized before WorkoutActivity opens, and a settings change
        // returns RESULT_OK to its caller.
        if (mIsDataFetched) {
            if (getIntent().getBooleanExtra("loadingWorkout",false)) {
                mPresenter.initializeCompletionMap();
                startActivity(new Intent(this, WorkoutActivity.class));
                finish();
            } else if (getIntent().getBooleanExtra("fromSettingsChange",false)) {
                setResult(RESULT_OK);
                finish();
            } else if (getIntent().getBooleanExtra("is_download",false)) {
                finish();
            }
        }
    }

    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {
        // Called repeatedly with progress, and also once with 100 by the presenter when the file
        // was already cached. The listener is removed first so later progress calls stop, then the
        // audio workout's images are cached, which ends in onImagesCached.
        Log.e("CACHING AUDIO", "PERCENT: " + String.valueOf(percentsAvailable));
        if (percentsAvailable == 100) {
            mPresenter.removeCacheListener(this);
            mPresenter.getImages(this, true);
        }
    }
}
