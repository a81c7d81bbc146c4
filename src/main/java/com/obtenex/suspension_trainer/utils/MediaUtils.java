package com.obtenex.suspension_trainer.utils;

import android.util.Log;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;

import java.io.InputStream;
import java.net.URL;

/**
 * Media download through the caching proxy. The proxy only fetches a file while a client reads
 * it, so cacheMedia reads the proxied stream to the end; it blocks and must run off the main
 * thread.
 */
public class MediaUtils {

    public static void cacheMedia(String url, HttpProxyCacheServer proxy, CacheListener listener) {
        // Registered before the read starts so the listener sees the whole download.
        proxy.registerCacheListener(listener, url);
        try (InputStream in = new URL(proxy.getProxyUrl(url)).openStream()) {
            byte[] buffer = new byte[8192];
            while (in.read(buffer) != -1) {
                // The proxy writes the cache file as the bytes pass through.
            }
        } catch (Exception e) {
            // cacheMedia never throws. A failed download is only logged.
            Log.e("MediaUtils", "CACHE FAILED: " + url, e);
        }
    }
}
