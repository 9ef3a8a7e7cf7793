// Stand-in for AgentWeb's IAgentWebSettings (com.just.agentweb), written from the project's calls.
package com.just.agentweb;

import android.webkit.WebView;

/**
 * Sets up a WebView's settings before the first page loads.
 */
public interface IAgentWebSettings {
    IAgentWebSettings toSetting(WebView webView);
}
