/*
 * Caches the audio and video a workout needs, then its images, as a chain of callbacks rather than
 * one blocking pass. onHandleIntent queues a completion broadcast and calls fetchFiles, which puts
 * uncached media URLs in mMediaUrls and image URLs in mImageUrls. fetchMedia starts the first
 * media download, and each 100% callback in onCacheAvailable starts the next one until the index
 * reaches the list size. Then getImages runs, and onImagesCached reaches updateUi, which drains
 * the broadcast queue. Every request the service receives shares the two URL lists, the index and
 * the broadcast queue.
 */
package com.obtenex.suspension_trainer.ui.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.danikula.videocache.CacheListener;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.model.ExerciseGroupExercise;
import com.obtenex.suspension_trainer.utils.ImageCacheListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Downloads a workout's audio and video one file at a time, then caches its images, then sends
 * BROADCAST_INTENT through LocalBroadcastManager, once for each request in the finished queue.
 */
public class DownloadService extends IntentService implements ImageCacheListener, CacheListener {

    /**
     * Action string of each completion broadcast that updateUi sends.
     */
    public static final String BROADCAST_INTENT = "download_complete";
    private List<String> mMediaUrls = new ArrayList<>();
    private List<String> mImageUrls = new ArrayList<>();
    private DataManager mDataManager;
    /**
     * Holds one pending broadcast per request until updateUi polls them all out.
     */
    private Queue<Intent> mBroadcastIntents = new ConcurrentLinkedQueue<>();

    /**
     * Index of the media URL now being cached, or -1 while no media chain runs; fetchFiles starts
     * a new chain only at -1.
     */
    private int mMediaInProgress = -1;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mDataManager = ((WorkoutApplication) getApplicationContext()).
                getWorkoutAppComponent().getDataManager();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // The request's program, week and workout numbers are copied into its own completion
            // broadcast so receivers can tell which download finished.
            Intent broadcastIntent = new Intent(BROADCAST_INTENT);
            broadcastIntent.putExtra("download_program_num", intent.getIntExtra("download_program_num", 0));
            broadcastIntent.putExtra("download_week_num", intent.getIntExtra("download_week_num", 0));
            broadcastIntent.putExtra("download_workout_num", intent.getIntExtra("download_workout_num", 0));
            mBroadcastIntents.add(broadcastIntent);
            fetchFiles(intent.getIntExtra("download_program_num", 0), intent.getIntExtra("download_week_num", 0), intent.getIntExtra("download_workout_num", 0));

        }
    }


    private void fetchFiles(int programId, int week, int workout) {
        mDataManager.updateDownloadList(programId, week, workout);

        List<ExerciseGroupExercise> exercises = mDataManager.getExerciseGroupExercises(mDataManager.getTempWorkout(week, workout), true, true);
        // Nothing is gathered unless a trainer is selected and that trainer's audio is persisted,
        // and in that case the broadcast queued in onHandleIntent waits for a later request to
        // reach updateUi.
        if (mDataManager.getPrefSettingsTrainer() != 0) {
            int trainerId = mDataManager.getPrefSettingsTrainer();
            if (mDataManager.isTrainerAudioPersisted(trainerId)) {
                List<String> startAudio = mDataManager.getAllPhraseAudioUrls();
                for (String audio : startAudio
                ) {
                    addMediaUrl(audio);
                }


                for (ExerciseGroupExercise exercise : exercises
                ) {
                    // Uses the exercise's own image URL, and falls back to the URL of its first
                    // exercise info when that is empty.
                    String imageUrl = !exercise.getExercise().getImageUrl().isEmpty() ? exercise.getExercise().getImageUrl() : exercise.getExercise().getExerciseInfos().get(0).getUrl();
                    mImageUrls.add(imageUrl);
                    List<String> directiveUrls = mDataManager.getDirectiveUrls(exercise, exercise.isRepeats(), true);
                    if (directiveUrls != null && !directiveUrls.isEmpty()) {
                        for (String directive : directiveUrls
                        ) {
                            addMediaUrl(directive);
                        }
                    }
                    // addMediaUrl filters every candidate, so a null override or name-audio URL is
                    // simply skipped.
                    addMediaUrl(exercise.getAudioOverrideUrl());
                    addMediaUrl(mDataManager.getExerciseNameAudio(exercise.getExerciseId()));
                    addMediaUrl(exercise.getExercise().getVideoUrl());
                }


                // If a chain is already running, the new URLs were appended to the same list and
                // that chain reaches them, so no second chain is started.
                if (!mMediaUrls.isEmpty() && mMediaInProgress == -1)
                    fetchMedia();
                else if (mMediaUrls.isEmpty())
                    // Everything is cached already: only the images are left.
                    getImages(mImageUrls, this);
            }
        }

    }

    /**
     * Moves the index from -1 to 0 and starts caching the first URL; progress comes back through
     * onCacheAvailable.
     */
    private void fetchMedia() {
        mMediaInProgress++;
        mDataManager.cacheAudio(mMediaUrls.get(mMediaInProgress), this);
    }

    /**
     * An empty list calls the listener at once, so the broadcasts are still sent when there are no
     * images.
     */
    private void getImages(List<String> urls, ImageCacheListener listener) {
        if (!urls.isEmpty()) {
            mDataManager.getImages(urls, listener);
        } else {
            listener.onImagesCached();
        }

    }

    @Override
    public void onImagesCached() {
        updateUi();
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        // Only a finished file advances the queue; partial progress updates are ignored.
        if (percentsAvailable == 100) {
            // Detaches this service from the finished URL before the next download starts.
            mDataManager.removeCacheListener(this, url);
            Log.e("DOWNLOAD", "MEDIA QUEUE: " + url);
            mMediaInProgress++;
            // With three URLs the index goes from 0 to 1, then 1 to 2, then 2 to 3; 3 equals the
            // size, so the list is reset and the images are fetched.
            if (mMediaInProgress == mMediaUrls.size()) {
                mMediaInProgress = -1;
                mMediaUrls.clear();
                Log.e("DOWNLOAD", "AUDIO QUEUE CLEAR");
                getImages(mImageUrls, this);
            } else {
                // The next download starts on a new thread instead of inside this callback.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mDataManager.cacheAudio(mMediaUrls.get(mMediaInProgress), DownloadService.this);

                    }
                }).start();
            }
        }
    }

    private void updateUi() {
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(this);
        // Every request queued so far had its files in the finished queue.
        for (Intent broadcastIntent; (broadcastIntent = mBroadcastIntents.poll()) != null; ) {
            bm.sendBroadcast(broadcastIntent);
        }

    }

    /**
     * Skips null, empty, already queued and already cached URLs, so a chain fetches each file at
     * most once.
     */
    private void addMediaUrl(String media) {
        if (media != null && !media.isEmpty() && !mMediaUrls.contains(media) && !mDataManager.isAudioCached(media)) {
            mMediaUrls.add(media);
        }
    }
}
