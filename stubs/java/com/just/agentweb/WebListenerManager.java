// Stand-in for AgentWeb's WebListenerManager (com.just.agentweb), written from the project's calls.
package com.just.agentweb;

import android.webkit.DownloadListener;
import android.webkit.WebView;

/**
 * Installs the listener that handles a page's downloads.
 */
public interface WebListenerManager {
    WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener);
}
