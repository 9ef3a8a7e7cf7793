// Stand-in for the Downloader's listener adapter (com.download.library), written from the project's calls.
package com.download.library;

import android.net.Uri;

/**
 * Told, on the main thread, when a download starts, as it goes on, and when it ends.
 */
public class DownloadListenerAdapter implements DownloadingListener {

    public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
    }

    @Override
    @MainThread
    public void onProgress(String url, long downloaded, long length, long usedTime) {
    }

    /**
     * @param throwable null on success
     * @param path      the saved file, or null on failure
     * @return true when the listener has dealt with the file itself, so it is not opened
     */
    public boolean onResult(Throwable throwable, Uri uri, String path, Extra extra) {
        return false;
    }
}
