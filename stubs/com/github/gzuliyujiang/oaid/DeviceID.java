// Stand-in for the OAID helper (com.github.gzu-liyujiang:Android_CN_OAID, JitPack only): tells
// whether a maker's OAID service is there.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.content.pm.PackageManager;

public final class DeviceID {

    /** Packages of the makers' identifier services (MSA, Huawei, Xiaomi, Vivo, OPPO). */
    private static final String[] OAID_SERVICES = {
            "com.mdid.msa", "com.huawei.hwid", "com.miui.securitycenter", "com.vivo.vms", "com.heytap.openid"
    };

    private DeviceID() {
    }

    public static boolean supportedOAID(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        for (String pkg : OAID_SERVICES) {
            try {
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
                // not installed
            }
        }
        return false;
    }
}
