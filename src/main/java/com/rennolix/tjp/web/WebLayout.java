/*
 * Hands AgentWeb a ready-made frame and the WebView inside it. The constructor inflates web_layout
 * once, and both getters return those same two views on every call.
 */
package com.rennolix.tjp.web;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.just.agentweb.IWebLayout;
import com.rennolix.tjp.R;

/**
 * The page layout AgentWeb puts into its parent: a frame around the app's WebView.
 */
public class WebLayout implements IWebLayout<WebView, ViewGroup> {

    private final ViewGroup layout;
    private final WebView webView;

    public WebLayout(Activity activity) {
        // Inflated with a null root, so the XML layout attributes of the root are not applied and
        // the parent it is added to decides its size.
        layout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.web_layout, null);
        webView = layout.findViewById(R.id.webView);
    }

    @Override
    public ViewGroup getLayout() {
        return layout;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }
}
