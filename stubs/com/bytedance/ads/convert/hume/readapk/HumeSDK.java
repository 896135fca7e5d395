// Stand-in for Volcengine's HumeSDK (com.bytedance.ads:AppConvert, not served). The real SDK reads
// a channel that its packer writes into the APK; packages built here carry none, so it has none.
package com.bytedance.ads.convert.hume.readapk;

import android.content.Context;

public class HumeSDK {

    /** The packed-in channel, or null when the package has none. */
    public static String getChannel(Context context) {
        return null;
    }
}
