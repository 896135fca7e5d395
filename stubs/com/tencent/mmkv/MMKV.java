// Stand-in for MMKV (com.tencent:mmkv): the served library's native libmmkv.so is built for
// Android and cannot load on this JVM. Only initialize() is called; the app's values are kept by
// KVCache.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {

    /** Sets up the storage root (files/mmkv) and returns its path. */
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
