/*
 * Logs through BridgeLogger the value the WebView passes to this ValueCallback, prefixed with a
 * message about WebViewJavascriptBridge availability.
 */
package cn.evbetec.app.core;

import com.tencent.smtt.sdk.ValueCallback;

import zw.jsbridge.BridgeLogger;

public final class WebviewInitCallback implements ValueCallback {
    public WebviewInitCallback() {
    }

    @Override
    public final void onReceiveValue(Object obj) {
        BridgeLogger.i("WebViewJavascriptBridge available: " + obj);
    }
}
