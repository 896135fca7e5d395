/*
 * Function0 that calls BasicWebviewFragment.onBrowserOpenFailure when invoked and returns Unit, as
 * a Kotlin () -> Unit lambda must.
 */
package cn.evbetec.app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BrowserOpenFailureCallback implements Function0 {
    public BrowserOpenFailureCallback() {
    }

    @Override
    public final Object invoke() {
        BasicWebviewFragment.onBrowserOpenFailure();
        return Unit.INSTANCE;
    }
}
