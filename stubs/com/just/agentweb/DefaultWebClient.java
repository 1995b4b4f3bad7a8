// Stands in for AgentWeb's DefaultWebClient (com.just.agentweb, not served): the ways to open
// another app's page, which the stand-in's WebView leaves to its client.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays { DERECT, ASK, DISALLOW }
}
