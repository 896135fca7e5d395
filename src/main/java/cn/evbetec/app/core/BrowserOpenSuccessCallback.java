/*
 * Function0 that calls BasicWebviewFragment.onBrowserOpenSuccess when invoked and returns Unit, as
 * a Kotlin () -> Unit lambda must.
 */
package cn.evbetec.app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BrowserOpenSuccessCallback implements Function0 {
    public BrowserOpenSuccessCallback() {
    }

    @Override
    public final Object invoke() {
        BasicWebviewFragment.onBrowserOpenSuccess();
        return Unit.INSTANCE;
    }
}
