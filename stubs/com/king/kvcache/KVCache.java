// Stand-in for KVCache (com.github.jenly1314:KVCache, not served): a key-value store kept in
// SharedPreferences, since MMKV's native library cannot load on this JVM.
package com.king.kvcache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

public final class KVCache {

    private static SharedPreferences preferences;

    private KVCache() {
    }

    /** Opens the store named {@code id}; must run before any other call. */
    public static void initialize(Context context, String id) {
        preferences = context.getApplicationContext().getSharedPreferences(id, Context.MODE_PRIVATE);
    }

    private static SharedPreferences store() {
        if (preferences == null) {
            throw new IllegalStateException("KVCache.initialize(context, id) has not been called");
        }
        return preferences;
    }

    /** A null value removes the key. */
    public static void put(String key, Boolean value) {
        if (value == null) {
            remove(key);
        } else {
            store().edit().putBoolean(key, value).apply();
        }
    }

    public static void put(String key, Integer value) {
        if (value == null) {
            remove(key);
        } else {
            store().edit().putInt(key, value).apply();
        }
    }

    public static void put(String key, String value) {
        if (value == null) {
            remove(key);
        } else {
            store().edit().putString(key, value).apply();
        }
    }

    /** Kept as the Base64 of its parcelled form. */
    public static void put(String key, Parcelable value) {
        if (value == null) {
            remove(key);
            return;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(value, 0);
            store().edit().putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).apply();
        } finally {
            parcel.recycle();
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return store().getBoolean(key, defaultValue);
    }

    /** 0 when the key is absent. */
    public static int getInt(String key) {
        return store().getInt(key, 0);
    }

    public static String getString(String key) {
        return store().getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return store().getString(key, defaultValue);
    }

    /** The stored value, or {@code defaultValue} when absent or not readable as {@code clazz}. */
    public static <T extends Parcelable> T getParcelable(String key, Class<T> clazz, T defaultValue) {
        String encoded = store().getString(key, null);
        if (encoded == null) {
            return defaultValue;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode(encoded, Base64.NO_WRAP);
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable value = parcel.readParcelable(clazz.getClassLoader());
            return clazz.isInstance(value) ? clazz.cast(value) : defaultValue;
        } catch (RuntimeException e) {
            return defaultValue;
        } finally {
            parcel.recycle();
        }
    }

    public static void remove(String key) {
        store().edit().remove(key).apply();
    }
}
