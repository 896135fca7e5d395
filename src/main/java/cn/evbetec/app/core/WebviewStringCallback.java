package cn.evbetec.app.core;

import com.tencent.smtt.sdk.ValueCallback;

public final class WebviewStringCallback implements ValueCallback {
    public WebviewStringCallback() {
    }

    public WebviewStringCallback(int i) {
    }

    @Override
    public final void onReceiveValue(Object obj) {
        BasicWebviewFragment.logToken((String) obj);
    }
}
