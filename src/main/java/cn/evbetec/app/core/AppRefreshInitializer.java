/*
 * A stateless DefaultRefreshInitializer for SmartRefreshLayout that forwards each context and
 * layout to App.Companion.configureRefreshLayout, where the layout's setup is decided.
 */
package cn.evbetec.app.core;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer;

public final class AppRefreshInitializer implements DefaultRefreshInitializer {
    public AppRefreshInitializer() {
    }

    @Override
    public final void initialize(Context context, RefreshLayout refreshLayout) {
        App.Companion.configureRefreshLayout(context, refreshLayout);
    }
}
