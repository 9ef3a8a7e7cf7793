// Stand-in for AgentWeb's WebViewClient (com.just.agentweb), written from the project's calls.
package com.just.agentweb;

/**
 * The page client a caller hands to AgentWeb; AgentWeb asks it first, then applies its own rules
 * (see DefaultWebClient).
 */
public class WebViewClient extends android.webkit.WebViewClient {
}
