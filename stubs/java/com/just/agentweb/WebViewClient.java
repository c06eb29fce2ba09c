// Stand-in for the AgentWeb library's WebViewClient: the platform client under AgentWeb's name.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
