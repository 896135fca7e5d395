package cn.evbetec.app.core;

import android.content.Context;

public final class AppContextFactory implements gc.c_2 {
    public AppContextFactory() {
    }

    public AppContextFactory(int i) {
    }

    @Override
    public final dc.d_2 a(Context context, dc.f_2 refreshLayout) {
        return App.Companion.createRefreshHeader(context, refreshLayout);
    }
}
