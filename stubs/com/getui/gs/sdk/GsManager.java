// Stand-in for the Getui user-operation SDK (com.getui:gssdk, not served). Nothing is reported to
// a server: it keeps a gtc id for this install and hands it to the callback on init.
package com.getui.gs.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GsManager {

    private static final GsManager INSTANCE = new GsManager();

    private IGtcIdCallback gtcIdCallback;

    private GsManager() {
    }

    public static GsManager getInstance() {
        return INSTANCE;
    }

    public void setGtcIdCallback(IGtcIdCallback callback) {
        gtcIdCallback = callback;
    }

    public void preInit(Context context) {
    }

    /** Starts a session and reports the gtc id to the callback set before. */
    public void init(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("getui_gs", Context.MODE_PRIVATE);
        String gtcId = prefs.getString("gtc_id", null);
        if (gtcId == null) {
            gtcId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("gtc_id", gtcId).apply();
        }
        if (gtcIdCallback != null) {
            gtcIdCallback.onGetGtcId(gtcId);
        }
    }

    /** Ends the session until the next init. */
    public void close(Context context) {
    }
}
