package cn.evbetec.app.core;

import com.tencent.smtt.sdk.ValueCallback;

public final class WebviewCookieCallback implements ValueCallback {
    public WebviewCookieCallback() {
    }

    public WebviewCookieCallback(int i) {
    }

    @Override
    public final void onReceiveValue(Object obj) {
        BasicWebviewFragment.logUserId((String) obj);
    }
}
