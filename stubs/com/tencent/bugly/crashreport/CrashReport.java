// Stand-in for Bugly's crash reporting (com.tencent.bugly:crashreport), an outside service: the real SDK sends reports to
// its servers, which are never called from here. It only logs that it was started.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public final class CrashReport {

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash reporting started for " + appId + (isDebug ? " (debug)" : ""));
    }
}
