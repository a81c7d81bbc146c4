// Stand-in for AndroidVideoCache's HttpProxyCacheServer, which no package registry serves. Own
// code, written from the app's calls (CacheHelper, MediaUtils, the video players, WorkoutAppModule):
// a local caching proxy on 127.0.0.1. getProxyUrl(url) gives http://127.0.0.1:<port>/<encoded url>,
// or the cached file's URL once the file is complete. A request to the proxy starts one download of
// the URL into a file under the cache directory and streams the bytes to the client as they
// arrive (a "Range: bytes=N-" request starts at N); registered CacheListeners hear the progress on
// the main thread. isCached answers whether the complete file is on disk.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Caches URLs without any size limit or eviction, unlike AndroidVideoCache, whose Builder by
 * default keeps the cache under a total size by deleting the least recently used files.
 */
public class HttpProxyCacheServer {
    private static final String TAG = "HttpProxyCacheServer";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");

    private final File mCacheRoot;
    private final ServerSocket mServerSocket;
    private final int mPort;
    private final Map<String, Download> mDownloads = new HashMap<>();
    private final Map<String, List<CacheListener>> mListeners = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private HttpProxyCacheServer(File cacheRoot) {
        mCacheRoot = cacheRoot;
        mCacheRoot.mkdirs();
        try {
            mServerSocket = new ServerSocket(0, 16, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the cache proxy", e);
        }
        mPort = mServerSocket.getLocalPort();
        startThread("proxy-accept", this::acceptLoop);
    }

    /**
     * For a URL that is not cached, this stub always returns the proxy address, and for a cached
     * file it leaves the file's modification time as it is; AndroidVideoCache instead returns the
     * original URL when its ping to the proxy fails, and touches a cached file so that eviction
     * keeps it.
     */
    public String getProxyUrl(String url) {
        File file = getCacheFile(url);
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        try {
            return "http://127.0.0.1:" + mPort + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    /**
     * A null listener or URL is stored here without complaint, and a null listener then fails on
     * the main thread when progress is posted; AndroidVideoCache throws NullPointerException at
     * registration instead.
     */
    public void registerCacheListener(CacheListener listener, String url) {
        synchronized (mListeners) {
            List<CacheListener> list = mListeners.get(url);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                mListeners.put(url, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void unregisterCacheListener(CacheListener listener, String url) {
        synchronized (mListeners) {
            List<CacheListener> list = mListeners.get(url);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    /**
     * A null listener is ignored here, unlike AndroidVideoCache, which rejects it with
     * NullPointerException.
     */
    public void unregisterCacheListener(CacheListener listener) {
        synchronized (mListeners) {
            for (List<CacheListener> list : mListeners.values()) {
                list.remove(listener);
            }
        }
    }

    private File getCacheFile(String url) {
        String name = md5(url);
        String path = Uri.parse(url).getLastPathSegment();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot >= 0 && path.length() - dot <= 5) {
            name += path.substring(dot);
        }
        return new File(mCacheRoot, name);
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void startThread(String name, Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        thread.start();
    }

    private void acceptLoop() {
        while (!mServerSocket.isClosed()) {
            try {
                Socket socket = mServerSocket.accept();
                startThread("proxy-client", () -> serve(socket));
            } catch (IOException e) {
                if (!mServerSocket.isClosed()) {
                    Log.e(TAG, "accept failed", e);
                }
            }
        }
    }

    /** Returns the running download of url, starting one if there is none. */
    private Download getDownload(String url) {
        synchronized (mDownloads) {
            Download download = mDownloads.get(url);
            if (download == null) {
                download = new Download(url);
                mDownloads.put(url, download);
                startThread("proxy-download", download);
            }
            return download;
        }
    }

    private void notifyListeners(File file, String url, int percent) {
        List<CacheListener> list;
        synchronized (mListeners) {
            list = mListeners.get(url);
        }
        if (list == null) {
            return;
        }
        mMainHandler.post(() -> {
            for (CacheListener listener : list) {
                listener.onCacheAvailable(file, url, percent);
            }
        });
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] request = String.valueOf(reader.readLine()).split(" ");
            long offset = 0;
            for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {
                Matcher m = RANGE.matcher(line);
                if (line.toLowerCase().startsWith("range:") && m.find()) {
                    offset = Long.parseLong(m.group(1));
                }
            }
            OutputStream out = s.getOutputStream();
            if (request.length < 2 || request[1].length() < 2) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            String url = URLDecoder.decode(request[1].substring(1), "UTF-8");
            Download download = getDownload(url);
            download.awaitHeaders();
            if (download.failed) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            long total = download.total;
            boolean partial = offset > 0 && total >= 0;
            StringBuilder head = new StringBuilder(partial ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
            head.append("Accept-Ranges: bytes\r\nConnection: close\r\n");
            if (download.mime != null) {
                head.append("Content-Type: ").append(download.mime).append("\r\n");
            }
            if (total >= 0) {
                head.append("Content-Length: ").append(total - offset).append("\r\n");
            }
            if (partial) {
                head.append("Content-Range: bytes ").append(offset).append('-').append(total - 1).append('/').append(total).append("\r\n");
            }
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            if (!"HEAD".equals(request[0])) {
                download.copyTo(out, partial ? offset : 0);
            }
            out.flush();
        } catch (IOException | InterruptedException e) {
            Log.w(TAG, "proxy client ended: " + e);
        }
    }

    /** One download of a URL into its cache file; clients read the file while it grows. */
    private final class Download implements Runnable {
        private final String mUrl;
        private final File mDone;
        private final File mTemp;
        private boolean headers;
        private volatile boolean finished;
        private volatile boolean failed;
        private volatile long total = -1;
        private volatile long written;
        private volatile String mime;

        Download(String url) {
            mUrl = url;
            mDone = getCacheFile(url);
            mTemp = new File(mDone.getPath() + ".download");
        }

        @Override
        public void run() {
            int reported = -1;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (connection.getResponseCode() >= 400) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + mUrl);
                }
                synchronized (this) {
                    total = connection.getContentLengthLong();
                    mime = connection.getContentType();
                    headers = true;
                    notifyAll();
                }
                try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(mTemp)) {
                    byte[] buffer = new byte[8192];
                    for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                        synchronized (this) {
                            written += n;
                            notifyAll();
                        }
                        int percent = total > 0 ? (int) (written * 100 / total) : -1;
                        if (percent >= 0 && percent < 100 && percent != reported) {
                            reported = percent;
                            notifyListeners(mTemp, mUrl, percent);
                        }
                    }
                }
                synchronized (this) {
                    if (!mTemp.renameTo(mDone)) {
                        throw new IOException("Cannot move " + mTemp + " to " + mDone);
                    }
                    finished = true;
                    notifyAll();
                }
                notifyListeners(mDone, mUrl, 100);
            } catch (IOException e) {
                Log.e(TAG, "download failed: " + mUrl, e);
                synchronized (this) {
                    failed = true;
                    headers = true;
                    notifyAll();
                }
                mTemp.delete();
            } finally {
                synchronized (mDownloads) {
                    mDownloads.remove(mUrl);
                }
            }
        }

        synchronized void awaitHeaders() throws InterruptedException {
            while (!headers) {
                wait();
            }
        }

        /** Streams the file from offset, waiting for bytes that have not arrived yet. */
        void copyTo(OutputStream out, long offset) throws IOException, InterruptedException {
            RandomAccessFile file;
            synchronized (this) {
                file = new RandomAccessFile(finished ? mDone : mTemp, "r");
            }
            try (RandomAccessFile in = file) {
                byte[] buffer = new byte[8192];
                long position = offset;
                while (true) {
                    long available;
                    synchronized (this) {
                        while (position >= written && !finished && !failed) {
                            wait(1000);
                        }
                        if (failed || position >= written) {
                            return;
                        }
                        available = written;
                    }
                    in.seek(position);
                    int n = in.read(buffer, 0, (int) Math.min(buffer.length, available - position));
                    if (n <= 0) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    position += n;
                }
            }
        }
    }

    public static final class Builder {
        private final File mCacheRoot;

        public Builder(Context context) {
            mCacheRoot = new File(context.getApplicationContext().getCacheDir(), "video-cache");
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(mCacheRoot);
        }
    }
}
