/*
 * A stateless DefaultRefreshFooterCreator for SmartRefreshLayout: each footer request is forwarded
 * with its context and layout to App.Companion.createRefreshFooter, which decides what footer is
 * built.
 */
package cn.evbetec.app.core;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;

public final class AppRefreshFooterCreator implements DefaultRefreshFooterCreator {
    public AppRefreshFooterCreator() {
    }

    @Override
    public final RefreshFooter createRefreshFooter(Context context, RefreshLayout refreshLayout) {
        return App.Companion.createRefreshFooter(context, refreshLayout);
    }
}
