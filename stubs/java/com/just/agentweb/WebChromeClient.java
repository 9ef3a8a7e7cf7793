// Stand-in for AgentWeb's WebChromeClient (com.just.agentweb), written from the project's calls.
package com.just.agentweb;

/**
 * The chrome client a caller hands to AgentWeb; AgentWeb passes titles and progress on to it.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
