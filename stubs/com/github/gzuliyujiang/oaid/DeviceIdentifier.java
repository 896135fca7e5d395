// Stand-in for the OAID helper (com.github.gzu-liyujiang:Android_CN_OAID, JitPack only). The OAID
// comes from a phone maker's identifier service, which this host has none of, so it stays empty.
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;

public final class DeviceIdentifier {

    private static volatile String oaid;

    private DeviceIdentifier() {
    }

    /**
     * Asks the maker's service for the OAID once; the answer is kept for getOAID. No such service
     * can be bound here, so the answer is "".
     */
    public static void register(Application application) {
        if (oaid == null) {
            oaid = "";
        }
    }

    /** The OAID, or "" when it is not available. */
    public static String getOAID(Context context) {
        String value = oaid;
        return value == null ? "" : value;
    }
}
