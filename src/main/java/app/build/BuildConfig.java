package app.build;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean LOG_ENABLE = true;
    public static final boolean RELEASE = true;
    public static final String FLAVOR = "xgzn";
    public static final String BUILD_TYPE = "release";
    public static final String APPLICATION_ID = "com.example.xgzn";
    public static final int VERSION_CODE = 141;
    public static final String VERSION_NAME = "1.4.1";
    public static final String APP_ID = "com.example.xgzn";
    public static final String APP_SHORTID = "xgzn";
    public static final String APP_NAME = "星光指南";
    public static final Boolean APP_NATIVE_LOGIN = true;
    public static final Boolean APP_PRE_RELEASE = false;
    public static final String APP_CHANNEL_PROVIDER = "vivo";
    public static final String APP_CHANNEL_PROVIDER_NUMBER = "1";
    public static final String APP_WXID = "YOUR_WECHAT_APP_ID";
    public static final String APP_WX_MINI_ID = "YOUR_WECHAT_MINI_PROGRAM_ID";
    public static final String APP_DOUYINID = "";
    public static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
    public static final String APP_PRIVACY_URL = "https://privacy.example/#/agreement?package=com.example.xgzn";
    public static final String APP_SPLASH_URL = "";
    public static final String APP_ICP_BEIAN = "ICP备0000000000号-1";
    public static final String APP_SERVER_TYPE = "product";
    public static final String HOST_URL = "https://api.example";
    public static final boolean USE_OFFLINE_GETUI = false;
    public static final String APPICON = "@mipmap/ic_launcher";
    public static final String APPICON_ROUNDED = "@mipmap/ic_launcher_round";
    public static final String APPCHANNEL_PROVIDER = "vivo";
    public static final String APPCHANNEL_PROVIDER_NUMBER = "1";
}
