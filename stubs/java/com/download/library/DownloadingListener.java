// Stand-in for the Downloader's progress listener (com.download.library), written from the project's calls.
package com.download.library;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface DownloadingListener {

    /** Marks a callback that runs on the main thread. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    @interface MainThread {
    }

    /**
     * @param downloaded bytes written so far
     * @param length     total bytes, or -1 when the server did not say
     * @param usedTime   milliseconds since the download started
     */
    void onProgress(String url, long downloaded, long length, long usedTime);
}
