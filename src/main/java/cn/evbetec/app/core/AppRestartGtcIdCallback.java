/*
 * IGtcIdCallback that passes each received gtcid to App.logGtcIdAfterRestart and keeps nothing
 * itself.
 */
package cn.evbetec.app.core;

import com.getui.gs.sdk.IGtcIdCallback;

public final class AppRestartGtcIdCallback implements IGtcIdCallback {
    public AppRestartGtcIdCallback() {
    }

    @Override
    public final void onGetGtcId(String gtcid) {
        App.logGtcIdAfterRestart(gtcid);
    }
}
