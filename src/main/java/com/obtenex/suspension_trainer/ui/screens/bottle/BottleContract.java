/*
 * Pairs a loading view, told one of two outcomes, with a presenter that takes cache listeners from
 * its caller for image and audio work. removeCacheListener lets the caller unregister an audio
 * listener it passed in earlier.
 */
package com.obtenex.suspension_trainer.ui.screens.bottle;

import com.danikula.videocache.CacheListener;
import com.obtenex.suspension_trainer.utils.ImageCacheListener;

/**
 * The loading screen and its presenter, which fetches and caches what the next screen needs.
 */
public interface BottleContract {

    interface View {
        /**
         * Success outcome; onDataError is the only other result the presenter can report to the
         * view.
         */
        void onDataFetched();

        void onDataError();
    }

    interface Presenter {
        void attachView(View view);

        void detachView();

        String getBackground();

        void getTrainerAudio();

        void getWorkouts();

        void getExercises();

        void getImages(ImageCacheListener listener, boolean isAudioWorkout);

        void getAudioExercise(String workoutId, String audioId, CacheListener listener);

        void cacheAudioFile(String url, CacheListener listener);

        void removeCacheListener(CacheListener listener);

        void initializeCompletionMap();
    }
}
