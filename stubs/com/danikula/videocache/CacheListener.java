// Stand-in for AndroidVideoCache's CacheListener, which no package registry serves. Own code,
// written from the app's listeners (DownloadService, BottleActivity): HttpProxyCacheServer calls it
// on the main thread while a URL downloads, with the cache file, the original URL and the percent
// cached so far (100 when the file is complete).
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
