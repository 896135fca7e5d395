package cn.evbetec.app.core;

import com.getui.gs.sdk.IGtcIdCallback;

public final class AppCidCallback implements IGtcIdCallback {
    public AppCidCallback() {
    }

    public AppCidCallback(int i) {
    }

    @Override
    public final void onGetGtcId(String gtcid) {
        App.Companion.logGtcId(gtcid);
    }
}
