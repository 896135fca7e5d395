/*
 * Casts the WebView's value to String and passes it to BasicWebviewFragment.logUserId; a
 * non-String value throws ClassCastException.
 */
package cn.evbetec.app.core;

import com.tencent.smtt.sdk.ValueCallback;

public final class WebviewUserIdCallback implements ValueCallback {
    public WebviewUserIdCallback() {
    }

    @Override
    public final void onReceiveValue(Object obj) {
        BasicWebviewFragment.logUserId((String) obj);
    }
}
