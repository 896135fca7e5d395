package cn.evbetec.app.core;

import kotlin.jvm.functions.Function0;

public final class WebviewTitleSupplier implements Function0 {
    public WebviewTitleSupplier() {
    }

    public WebviewTitleSupplier(int i) {
    }

    @Override
    public final Object invoke() {
        BasicWebviewFragment.onBrowserOpenSuccess();
        return kotlin.Unit.INSTANCE;
    }
}
