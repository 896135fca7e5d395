// Stand-in for the Getui push SDK (com.getui:gtsdk, not served). No push service is reached: it
// keeps a client id for this install and the on/off state, as the app reads them.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class PushManager {

    private static final String PREFS = "getui_push";
    private static final String KEY_CID = "cid";
    private static final String KEY_TURNED_ON = "turned_on";

    private static final PushManager INSTANCE = new PushManager();

    private boolean initialized;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context) {
    }

    /** Registers this install: a client id is made once and kept. */
    public void initialize(Context context) {
        SharedPreferences prefs = prefs(context);
        if (TextUtils.isEmpty(prefs.getString(KEY_CID, null))) {
            String cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CID, cid).apply();
        }
        initialized = true;
    }

    /** The client id, or null before {@link #initialize(Context)}. */
    public String getClientid(Context context) {
        if (!initialized) {
            return null;
        }
        return prefs(context).getString(KEY_CID, null);
    }

    /** Reports a message action; false when not initialized or the ids are missing. */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        return initialized && !TextUtils.isEmpty(taskid) && !TextUtils.isEmpty(messageid);
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean(KEY_TURNED_ON, true).apply();
    }

    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean(KEY_TURNED_ON, false).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
