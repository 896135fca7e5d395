package cn.evbetec.app.core;

import android.content.Context;

public final class AppContextDispatcher implements gc.b_2 {
    public AppContextDispatcher() {
    }

    public AppContextDispatcher(int i) {
    }

    @Override
    public final dc.c_2 a(Context context, dc.f_2 refreshLayout) {
        return App.Companion.createRefreshFooter(context, refreshLayout);
    }
}
