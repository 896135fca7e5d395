/*
 * Function1 that casts its argument to User, passes it to BasicViewModel.ignoreUser and returns
 * Unit; a non-User argument throws ClassCastException.
 */
package cn.evbetec.app.core;

import cn.evbetec.app.data.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IgnoreUserCallback implements Function1 {
    public IgnoreUserCallback() {
    }

    @Override
    public final Object invoke(Object obj) {
        BasicViewModel.ignoreUser((User) obj);
        return Unit.INSTANCE;
    }
}
