package com.obtenex.suspension_trainer.utils;

/**
 * Told when every image of a CacheHelper.getImages batch is in the disk cache, or when the batch
 * was cancelled.
 */
public interface ImageCacheListener {
    /**
     * Also called on cancel, so not every image need be on disk when this fires.
     */
    void onImagesCached();
}
