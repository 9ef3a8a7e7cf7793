// Stand-in for AgentWeb's PermissionInterceptor (com.just.agentweb), written from the project's calls.
package com.just.agentweb;

/**
 * Asked before AgentWeb acts on a page's behalf with the given permissions; true stops the action.
 */
public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
