// Stand-in for the Getui user-operation SDK's settings (com.getui:gssdk, not served): an outside service, so the
// settings have nothing to configure here.
package com.getui.gs.ias.core;

public class GsConfig {

    public static void setInstallChannel(String channel) {
    }

    public static void setSessionTimeoutMillis(long millis) {
    }
}
