package cn.evbetec.app.core;

import cn.evbetec.app.data.User;

import kotlin.jvm.functions.Function1;

public final class UserMapper implements Function1 {
    public UserMapper() {
    }

    public UserMapper(int i) {
    }

    @Override
    public final Object invoke(Object obj) {
        BasicViewModel.ignoreUser((User) obj);
        return kotlin.Unit.INSTANCE;
    }
}
