// Stand-in for the ZX device SDK bundled with Getui (no public coordinate): only the version is read.
package com.zx.sdk.api;

public class ZXManager {

    private static final String VERSION = "stand-in";

    public static String getVersion() {
        return VERSION;
    }
}
