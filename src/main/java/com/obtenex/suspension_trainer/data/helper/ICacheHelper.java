package com.obtenex.suspension_trainer.data.helper;

import com.danikula.videocache.CacheListener;
import com.facebook.datasource.DataSubscriber;
import com.facebook.imagepipeline.listener.RequestListener;
import com.obtenex.suspension_trainer.utils.ImageCacheListener;

import java.util.List;

/**
 * Media cache: images in Fresco's disk cache, audio and video through the caching proxy, and the
 * in-memory list of workouts being downloaded.
 */
public interface ICacheHelper {

    /**
     * Answers through the subscriber rather than a return value, because Fresco's disk cache
     * lookup is asynchronous.
     */
    void isInImageCache(String imageUrl, DataSubscriber<Boolean> dataSubscriber);

    void cacheImage(String imageUrl, RequestListener requestListener);

    void getImages(List<String> imageUrls, ImageCacheListener listener);

    /**
     * Where to play a media file from: the cached copy once complete, else the caching proxy.
     */
    String getProxyUrl(String url);

    boolean isAudioCached(String audioURL);

    void cacheAudio(String audioURL, CacheListener cacheListener);

    /**
     * Detaches the listener from every URL; the two-argument form detaches it from that URL only.
     */
    void removeCacheListener(CacheListener cacheListener);

    void removeCacheListener(CacheListener cacheListener, String url);

    /**
     * Keyed by program, week and workout together; the list is in memory, so it is empty after a
     * restart.
     */
    boolean isDownloading(int trainingProgramId, int weekIndex, int workoutPosition);

    void updateDownloadList(int trainingProgramId, int weekIndex, int workoutPosition);

    void clearDownloadFromList(int trainingProgramId, int weekIndex, int workoutPosition);
}
