package cn.evbetec.app.core;

import android.content.Context;

public final class AppContextNotifier implements gc.d_2 {
    public AppContextNotifier() {
    }

    public AppContextNotifier(int i) {
    }

    @Override
    public final void a(Context context, dc.f_2 refreshLayout) {
        App.Companion.configureRefreshLayout(context, refreshLayout);
    }
}
