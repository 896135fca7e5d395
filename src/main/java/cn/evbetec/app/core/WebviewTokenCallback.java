/*
 * Casts the WebView's value to String and passes it to BasicWebviewFragment.logToken; a non-String
 * value throws ClassCastException.
 */
package cn.evbetec.app.core;

import com.tencent.smtt.sdk.ValueCallback;

public final class WebviewTokenCallback implements ValueCallback {
    public WebviewTokenCallback() {
    }

    @Override
    public final void onReceiveValue(Object obj) {
        BasicWebviewFragment.logToken((String) obj);
    }
}
