// Stand-in for the Downloader's entry point (com.download.library), written from the project's calls.
package com.download.library;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts download requests; they run on a shared pool of background threads.
 */
public class DownloadImpl {

    private static volatile DownloadImpl instance;
    final Context context;
    final ExecutorService executor = Executors.newCachedThreadPool();

    private DownloadImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DownloadImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadImpl.class) {
                if (instance == null) {
                    instance = new DownloadImpl(context);
                }
            }
        }
        return instance;
    }

    public static ResourceRequest with(Context context) {
        return new ResourceRequest(getInstance(context));
    }
}
