package cn.evbetec.app.core;

import kotlin.jvm.functions.Function0;

public final class AppSupplier implements Function0 {
    public AppSupplier() {
    }

    public AppSupplier(int i) {
    }

    @Override
    public final Object invoke() {
        return App.getSharedViewModelStore();
    }
}
