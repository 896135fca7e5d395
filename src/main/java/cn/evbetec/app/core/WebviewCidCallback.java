/*
 * Receives a value from the web view SDK and hands it, cast to String, to
 * BasicWebviewFragment.logCid.
 */
package cn.evbetec.app.core;

import com.tencent.smtt.sdk.ValueCallback;

public final class WebviewCidCallback implements ValueCallback {
    public WebviewCidCallback() {
    }

    @Override
    public final void onReceiveValue(Object obj) {
        // A non-String value makes this cast throw ClassCastException.
        BasicWebviewFragment.logCid((String) obj);
    }
}
