package cn.evbetec.app.core;

import com.tencent.smtt.sdk.ValueCallback;

public final class WebviewInitCallback implements ValueCallback {
    public WebviewInitCallback() {
    }

    public WebviewInitCallback(int i) {
    }

    @Override
    public final void onReceiveValue(Object obj) {
        zw.jsbridge.BridgeLogger.i("WebViewJavascriptBridge available: " + obj);
    }
}
