/*
 * Combines Fresco's disk cache for images, an HttpProxyCacheServer for audio, and an in-memory map
 * of downloads in progress. getImages runs a sequential chain: it checks each URL's disk-cache
 * state one at a time, collects the misses, then prefetches those one at a time. The
 * ImageCacheListener is called when the chain ends. The chain's progress lives in shared fields,
 * so a getImages call made during a run resets the state the earlier run is using.
 */
package com.obtenex.suspension_trainer.data.helper;

import android.net.Uri;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.obtenex.suspension_trainer.utils.ImageCacheListener;
import com.obtenex.suspension_trainer.utils.MediaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class CacheHelper implements ICacheHelper {

    private HttpProxyCacheServer mProxy;
    /**
     * Copy of the URLs from the latest getImages call, held in this helper's own list.
     */
    private List<String> mImageUrls = new ArrayList<>();
    /**
     * Index into mImageUrls during the check phase, then reused as the index into mToBeFetched
     * during the prefetch phase.
     */
    private int mPosition = 0;
    /**
     * URLs whose disk-cache check came back false.
     */
    private List<String> mToBeFetched = new ArrayList<>();
    private ImageCacheListener mListener;
    /**
     * Keys come from getDownloadKey; a missing key means not downloading.
     */
    private Map<String, Boolean> mDownloading = new HashMap<>();

    @Inject
    CacheHelper(HttpProxyCacheServer proxy) {
        mProxy = proxy;
    }

    @Override
    public void isInImageCache(String imageUrl, DataSubscriber<Boolean> dataSubscriber) {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        Uri uri = Uri.parse(imageUrl);
        DataSource<Boolean> dataSource = imagePipeline.isInDiskCache(uri);
        dataSource.subscribe(dataSubscriber, CallerThreadExecutor.getInstance());
    }

    @Override
    public void cacheImage(String imageUrl, RequestListener requestListener) {
        Log.e("IMAGE CACHE", "IMAGE QUEUE: " + imageUrl);
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .setRequestListener(requestListener)
                .build();
        Fresco.getImagePipeline().prefetchToDiskCache(imageRequest, null);

    }

    @Override
    public void getImages(List<String> imageUrls, ImageCacheListener listener) {
        // All chain state is reset first, so an index or pending list from an earlier run cannot
        // leak into this one.
        mListener = listener;
        mPosition = 0;
        mToBeFetched.clear();
        mImageUrls.clear();
        mImageUrls.addAll(imageUrls);

        // An empty list has nothing to fetch, so the listener is told at once.
        if(!mImageUrls.isEmpty())
            isInCache(mImageUrls.get(mPosition));
        else
            mListener.onImagesCached();

    }

    /**
     * A URL is queued only when the check returns false; a null result or a failure skips it. Both
     * paths call checkNextImage, so the chain moves forward once per checked URL.
     */
    private void isInCache(String imageUrl) {
        BaseDataSubscriber<Boolean> baseDataSubscriber = new BaseDataSubscriber<Boolean>() {
            @Override
            protected void onNewResultImpl(DataSource<Boolean> dataSource) {
                if(dataSource.getResult() != null && !dataSource.getResult()) {
                    mToBeFetched.add(imageUrl);
                }
                checkNextImage();
            }

            @Override
            protected void onFailureImpl(DataSource<Boolean> dataSource) {
                checkNextImage();
            }
        };

        isInImageCache(imageUrl, baseDataSubscriber);
    }

    /**
     * Example: with 3 URLs, positions 0, 1 and 2 are checked. After the third, mPosition is 3 and
     * the prefetch phase starts.
     */
    private void checkNextImage() {
        mPosition++;

        if(mPosition < mImageUrls.size()) {
            isInCache(mImageUrls.get(mPosition));
        } else {
            prefetchImages();
        }

    }

    /**
     * mPosition goes back to 0 because it now indexes mToBeFetched. If every image was already
     * cached, the listener is told at once.
     */
    private void prefetchImages() {
        if(!mToBeFetched.isEmpty()) {
            mPosition = 0;
            cacheImage(mToBeFetched.get(mPosition));
        } else {
            mListener.onImagesCached();
        }

    }

    /**
     * onRequestStart moves mPosition forward, and success or failure then calls cacheNextImage,
     * which picks the URL at the new index.
     */
    private void cacheImage(String imageUrl) {
        RequestListener requestListener = new RequestListener() {
            @Override
            public void onRequestStart(ImageRequest imageRequest, Object callerContext, String requestId, boolean isPrefetch) {
                // Moving forward at request start is what lets cacheNextImage find the next URL
                // when this request finishes.
                mPosition++;
            }

            @Override
            public void onProducerStart(String requestId, String producerName) {

            }

            @Override
            public void onProducerFinishWithSuccess(String requestId, String producerName, @Nullable Map<String, String> extraMap) {

            }

            @Override
            public void onProducerFinishWithFailure(String requestId, String producerName, Throwable throwable, @Nullable Map<String, String> extraMap) {

            }

            @Override
            public void onProducerFinishWithCancellation(String requestId, String producerName, @Nullable Map<String, String> extraMap) {

            }

            @Override
            public void onProducerEvent(String requestId, String producerName, String eventName) {

            }

            @Override
            public void onRequestSuccess(ImageRequest imageRequest, String requestId, boolean isPrefetch) {
                Log.e("IMAGE CACHE", "CACHE IMAGE UPDATED: " + imageUrl);
                cacheNextImage();
            }

            @Override
            public void onRequestFailure(ImageRequest imageRequest, String requestId, Throwable throwable, boolean isPrefetch) {
                Log.e("IMAGE CACHE", "CACHE IMAGE FAILED: " + imageUrl);
                // A failure still continues the chain, so one bad URL does not stop the rest; the
                // exception is also reported to Crashlytics.
                cacheNextImage();
                Crashlytics.logException(throwable);
            }

            @Override
            public void onRequestCancellation(String requestId) {
                // A cancellation ends the chain: the listener is told the images are cached and no
                // further URLs are requested.
                mListener.onImagesCached();
            }

            @Override
            public boolean requiresExtraMap(String requestId) {
                return false;
            }

            @Override
            public void onUltimateProducerReached(String requestId, String producerName, boolean successful) {

            }
        };

        cacheImage(imageUrl, requestListener);
    }

    /**
     * Example: with 2 URLs to fetch, the first start sets mPosition to 1 so the second is fetched.
     * Its start sets 2, and when it finishes the listener is called.
     */
    private void cacheNextImage() {
        if(mPosition < mToBeFetched.size()) {
            cacheImage(mToBeFetched.get(mPosition));
        } else {
            mListener.onImagesCached();
        }

    }

    @Override
    public String getProxyUrl(String url) {
        return mProxy.getProxyUrl(url);
    }

    /**
     * A null URL returns false with a log line instead of being passed to the proxy.
     */
    @Override
    public boolean isAudioCached(String audioURL) {

        if(audioURL == null) {
            Log.e("MainScreenActivity", "Url can't be null!");
            return false;
        }
        return mProxy.isCached(audioURL);
    }


    /**
     * Passes the URL, this helper's proxy and the listener to MediaUtils.cacheMedia.
     */
    @Override
    public void cacheAudio(String audioURL, CacheListener cacheListener) {
        MediaUtils.cacheMedia(audioURL, mProxy, cacheListener);
    }

    /**
     * Removes the listener without naming a URL; the overload below limits the removal to one URL.
     */
    @Override
    public void removeCacheListener(CacheListener cacheListener) {

        mProxy.unregisterCacheListener(cacheListener);
    }

    @Override
    public void removeCacheListener(CacheListener cacheListener, String url) {

        mProxy.unregisterCacheListener(cacheListener, url);
    }

    /**
     * Absent keys and false values both read as not downloading. updateDownloadList only stores
     * true, and clearDownloadFromList removes the key.
     */
    @Override
    public boolean isDownloading(int trainingProgramId, int weekIndex, int workoutPosition) {

        Boolean isDownloading = mDownloading.get(getDownloadKey(trainingProgramId, weekIndex, workoutPosition));
        return isDownloading != null && isDownloading;
    }

    @Override
    public void updateDownloadList(int trainingProgramId, int weekIndex, int workoutPosition) {

        mDownloading.put(getDownloadKey(trainingProgramId, weekIndex, workoutPosition), true);
    }

    @Override
    public void clearDownloadFromList(int trainingProgramId, int weekIndex, int workoutPosition) {

        mDownloading.remove(getDownloadKey(trainingProgramId, weekIndex, workoutPosition));
    }

    /**
     * Example: program 12, week 0, workout 3 gives "12-0-3". The dashes keep cases like (1, 23, 4)
     * and (12, 3, 4) apart.
     */
    static String getDownloadKey(int trainingProgramId, int weekIndex, int workoutPosition) {

        return String.valueOf(trainingProgramId) + "-" + String.valueOf(weekIndex) + "-" + String.valueOf(workoutPosition);
    }
}
