// Stand-in for Kuaishou's TurboHelper (no public coordinate). The real helper reads a channel
// written into the APK by Kuaishou's packer; packages built here carry none.
package com.kwai.monitor.payload;

import android.content.Context;

public class TurboHelper {

    /** The packed-in channel, or null when the package has none. */
    public static String getChannel(Context context) {
        return null;
    }
}
