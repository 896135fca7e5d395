package cn.evbetec.app.core;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer;

public final class AppContextNotifier implements DefaultRefreshInitializer {
    public AppContextNotifier() {
    }

    public AppContextNotifier(int i) {
    }

    @Override
    public final void initialize(Context context, RefreshLayout refreshLayout) {
        App.Companion.configureRefreshLayout(context, refreshLayout);
    }
}
