/*
 * Forwards the id passed to IGtcIdCallback straight to App.Companion.logGtcId and does nothing
 * else.
 */
package cn.evbetec.app.core;

import com.getui.gs.sdk.IGtcIdCallback;

public final class AppGtcIdCallback implements IGtcIdCallback {
    public AppGtcIdCallback() {
    }

    @Override
    public final void onGetGtcId(String gtcid) {
        App.Companion.logGtcId(gtcid);
    }
}
