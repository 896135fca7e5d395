// Stand-in for VasDolly's reader (com.tencent.vasdolly:helper, not served). The real reader takes
// the channel VasDolly writes into the APK signing block; packages built here carry none.
package com.tencent.vasdolly.helper;

import android.content.Context;

public class ChannelReaderUtil {

    /** The packed-in channel, or null when the package has none. */
    public static String getChannel(Context context) {
        return null;
    }
}
