/*
 * Gathers the app's shared string keys and configuration values as compile-time constants on a
 * holder that cannot be instantiated.
 */
package cn.evbetec.app.core;

import org.jetbrains.annotations.NotNull;

public final class Constants {
    @NotNull
    public static final Constants INSTANCE = new Constants();
    @NotNull
    public static final String KEY_SHENGHE_USERNAME = "demo_user";
    @NotNull
    public static final String KEY_SHENGHE_PASSWORD = "";

    /**
     * Being static final Strings, these values are inlined into callers when compiled, so changing
     * one means recompiling every class that uses it.
     */
    @NotNull
    public static final String KEY_USER = "user";
    @NotNull
    public static final String KEY_ID = "user_id";
    @NotNull
    public static final String KEY_CID = "";
    @NotNull
    public static final String KEY_TOKEN = "user_token";
    @NotNull
    public static final String KEY_COOKIE = "user_cookie";
    @NotNull
    public static final String KEY_PHONE = "user_phone";
    /**
     * Agreement and acknowledgement use separate keys, so the two flags can hold different values.
     */
    @NotNull
    public static final String KEY_PRIVACY_POLICY_AGREED = "key_privacy_policy_agreed";
    @NotNull
    public static final String KEY_PRIVACY_POLICY_ACKNOWLEDGED = "key_privacy_policy_acknowledged";
    /**
     * Three keys grouped for developer settings: a URL history, the current home URL and the mode
     * switch.
     */
    @NotNull
    public static final String KEY_DEV_HOME_URL_HISTORY = "dev_home_url_history";
    @NotNull
    public static final String KEY_DEV_CURRENT_HOME_URL = "dev_current_home_url";
    @NotNull
    public static final String KEY_DEV_MODE_ENABLED = "dev_mode_enabled";

    // Youth mode key.
    @NotNull
    public static final String KEY_YOUTH_MODE = "key_youth_mode";
    @NotNull
    public static final String KEY_YOUTH_PASSWORD = "key_youth_password";

    /**
     * The value string differs from the constant's name, so code must use the constant and not
     * guess the key text.
     */
    @NotNull
    public static final String KEY_DONT_SHOW_NOTIFICATION_PROMPT =
        "dont_show_notification_prompt";

    @NotNull
    public static final String TAG = "";

    @NotNull
    public static final String RONGCLOUD_APP_KEY = "";
    @NotNull
    public static final String RONGCLOUD_APP_SECRET = "";

    /**
     * With the constructor private, INSTANCE is the only object of this class.
     */
    private Constants() {
    }
}
