// Stand-in for the Getui user-operation SDK's settings (com.getui:gssdk, not served).
package com.getui.gs.ias.core;

public class GsConfig {

    private static String installChannel;
    private static long sessionTimeoutMillis = 30 * 1000L;

    public static void setInstallChannel(String channel) {
        installChannel = channel;
    }

    public static void setSessionTimeoutMillis(long millis) {
        sessionTimeoutMillis = millis;
    }
}
