// Stand-in for AgentWeb's IWebLayout (com.just.agentweb), written from the project's calls.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Supplies the layout that AgentWeb puts into its parent, and the WebView inside it. A null WebView
 * makes AgentWeb create one and add it to the layout.
 */
public interface IWebLayout<T extends WebView, V extends ViewGroup> {
    V getLayout();

    T getWebView();
}
