// Stand-in for the Downloader's request (com.download.library), written from the project's calls.
package com.download.library;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One file to fetch over HTTP into the app's download folder, with retries, progress reports and,
 * when asked, a notification and opening the file afterwards.
 */
public class ResourceRequest {

    private static final String CHANNEL_ID = "download";
    private static final Pattern FILE_NAME = Pattern.compile("filename\\*?=\"?(?:UTF-8'')?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);

    private final DownloadImpl downloader;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String url;
    private boolean quickProgress;
    private boolean enableIndicator;
    private boolean autoOpen;
    private int retry;
    private long blockMaxTime = 60_000;

    ResourceRequest(DownloadImpl downloader) {
        this.downloader = downloader;
    }

    public ResourceRequest url(String url) {
        this.url = url;
        return this;
    }

    /** Progress every 100 ms instead of every second. */
    public ResourceRequest quickProgress() {
        quickProgress = true;
        return this;
    }

    /** A header sent with the request; one with an empty name is left out. */
    public ResourceRequest addHeader(String name, String value) {
        if (!TextUtils.isEmpty(name)) {
            headers.put(name, value);
        }
        return this;
    }

    /** Shows the download's progress in a notification. */
    public ResourceRequest setEnableIndicator(boolean enableIndicator) {
        this.enableIndicator = enableIndicator;
        return this;
    }

    /** Opens the file when done, unless the listener's onResult returns true; no checksum is checked. */
    public ResourceRequest autoOpenIgnoreMD5() {
        autoOpen = true;
        return this;
    }

    /** Further tries after a failed one. */
    public ResourceRequest setRetry(int retry) {
        this.retry = Math.max(0, retry);
        return this;
    }

    /** Longest wait in milliseconds for the connection or the next bytes. */
    public ResourceRequest setBlockMaxTime(long blockMaxTime) {
        this.blockMaxTime = blockMaxTime;
        return this;
    }

    public void enqueue(final DownloadListenerAdapter listener) {
        downloader.executor.execute(() -> run(listener));
    }

    private void run(DownloadListenerAdapter listener) {
        Throwable failure = null;
        File file = null;
        Extra extra = null;
        for (int attempt = 0; attempt <= retry; attempt++) {
            try {
                file = download(listener);
                extra = new Extra(url, file);
                failure = null;
                break;
            } catch (IOException | RuntimeException e) {
                failure = e;
            }
        }
        final Throwable error = failure;
        final File result = failure == null ? file : null;
        final Extra done = extra != null ? extra : new Extra(url, null);
        mainHandler.post(() -> {
            notifyProgress(result == null ? "下载失败" : "下载完成", 100, false);
            Uri uri = result == null ? null : Uri.fromFile(result);
            boolean handled = listener.onResult(error, uri, result == null ? null : result.getPath(), done);
            if (!handled && autoOpen && result != null) {
                open(result);
            }
        });
    }

    private File download(DownloadListenerAdapter listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout((int) blockMaxTime);
        connection.setReadTimeout((int) blockMaxTime);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            final String disposition = connection.getHeaderField("Content-Disposition");
            final String mimetype = connection.getContentType();
            final long length = connection.getContentLengthLong();
            File dir = downloader.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = new File(downloader.context.getFilesDir(), "download");
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            final File file = new File(dir, fileName(disposition));
            final Extra extra = new Extra(url, file);
            final String userAgent = headers.containsKey("User-Agent") ? headers.get("User-Agent") : System.getProperty("http.agent");
            mainHandler.post(() -> listener.onStart(url, userAgent, disposition, mimetype, length, extra));

            long start = SystemClock.elapsedRealtime();
            long lastReport = 0;
            long step = quickProgress ? 100 : 1000;
            long written = 0;
            byte[] buffer = new byte[8192];
            // Each attempt starts again from byte zero: no Range header is sent, and the stream
            // truncates any partial file of the same name. The real Downloader library can resume
            // an interrupted download instead.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    written += read;
                    long used = SystemClock.elapsedRealtime() - start;
                    if (used - lastReport >= step) {
                        lastReport = used;
                        report(listener, written, length, used);
                    }
                }
            }
            report(listener, written, length, SystemClock.elapsedRealtime() - start);
            return file;
        } finally {
            connection.disconnect();
        }
    }

    private void report(DownloadListenerAdapter listener, long written, long length, long used) {
        mainHandler.post(() -> {
            listener.onProgress(url, written, length, used);
            notifyProgress("下载中", length > 0 ? (int) (written * 100 / length) : 0, true);
        });
    }

    private String fileName(String disposition) {
        if (disposition != null) {
            Matcher matcher = FILE_NAME.matcher(disposition);
            if (matcher.find()) {
                return new File(Uri.decode(matcher.group(1))).getName();
            }
        }
        String segment = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(segment) ? "download" : segment;
    }

    private void notifyProgress(String title, int percent, boolean running) {
        if (!enableIndicator) {
            return;
        }
        Context context = downloader.context;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(running ? android.R.drawable.stat_sys_download : android.R.drawable.stat_sys_download_done)
                .setContentTitle(title)
                .setContentText(Uri.parse(url).getLastPathSegment())
                .setProgress(running ? 100 : 0, percent, false)
                .setOngoing(running)
                .build();
        manager.notify(url.hashCode(), notification);
    }

    private void open(File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            downloader.context.startActivity(intent);
        } catch (RuntimeException e) {
            // No app opens this type, or file URIs may not leave the app (no FileProvider here): the
            // file stays in the download folder.
        }
    }
}
