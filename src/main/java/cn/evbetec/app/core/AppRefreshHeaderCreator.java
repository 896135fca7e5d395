/*
 * A stateless DefaultRefreshHeaderCreator for SmartRefreshLayout: each header request is forwarded
 * with its context and layout to App.Companion.createRefreshHeader, which decides what header is
 * built.
 */
package cn.evbetec.app.core;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

public final class AppRefreshHeaderCreator implements DefaultRefreshHeaderCreator {
    public AppRefreshHeaderCreator() {
    }

    @Override
    public final RefreshHeader createRefreshHeader(Context context, RefreshLayout refreshLayout) {
        return App.Companion.createRefreshHeader(context, refreshLayout);
    }
}
