package cn.evbetec.app.core;

import kotlin.jvm.functions.Function0;

public final class WebviewUrlSupplier implements Function0 {
    public WebviewUrlSupplier() {
    }

    public WebviewUrlSupplier(int i) {
    }

    @Override
    public final Object invoke() {
        BasicWebviewFragment.onBrowserOpenFailure();
        return kotlin.Unit.INSTANCE;
    }
}
