/*
 * Adapts App.getSharedViewModelStore to a Kotlin Function0, returning whatever that method gives
 * on each invoke call.
 */
package cn.evbetec.app.core;

import kotlin.jvm.functions.Function0;

public final class SharedViewModelStoreSupplier implements Function0 {
    public SharedViewModelStoreSupplier() {
    }

    @Override
    public final Object invoke() {
        return App.getSharedViewModelStore();
    }
}
