package app.build;

import cn.evbetec.app.core.BasicHomeActivity;
import cn.evbetec.app.core.BasicScanQRcodeFragment;
import cn.evbetec.app.core.BasicWebviewFragment;
import cn.evbetec.app.event.DevUpdateInfoEvent;
import cn.evbetec.app.event.UserUpdateInfoEvent;
import cn.evbetec.app.event.WXMiniProgramLoginEvent;
import cn.evbetec.app.ui.activity.auth.AuthBasicActivity;
import cn.evbetec.app.ui.activity.home.HomeHostActivity;
import cn.evbetec.app.ui.activity.home.HomeHostFragment;

import java.util.HashMap;
import java.util.Map;

import ne.b_2;
import ne.c_2;
import ne.d_2;
import ne.e_2;

import org.greenrobot.eventbus.ThreadMode;

import zw.jsbridge.event.AppQuitResultEvent;
import zw.jsbridge.event.BlankTargetEvent;
import zw.jsbridge.event.CallScanQRcodeEvent;
import zw.jsbridge.event.RequestPermissionEvent;
import zw.jsbridge.event.SetHostEvent;
import zw.jsbridge.event.SetThemeEvent;
import zw.jsbridge.event.UrlChangeEvent;

public class EventSubscriberIndex implements d_2 {
    public static final Map<Class<?>, c_2> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, c_2>();

        // Keyed by subscriber class; the method-name strings and event classes must stay in step
        // with that class, since the compiler does not check string names.
        SUBSCRIBER_INDEX.put(AuthBasicActivity.class, new b_2(AuthBasicActivity.class, true, new e_2[]{
                new e_2("onWXMiniProgramLogin", WXMiniProgramLoginEvent.class, ThreadMode.MAIN),
        }));

        // Every handler in this index is delivered on ThreadMode.MAIN, so handlers must not block
        // the UI thread.
        SUBSCRIBER_INDEX.put(BasicWebviewFragment.class, new b_2(BasicWebviewFragment.class, true, new e_2[]{
                new e_2("onHostSetEventEvent", SetHostEvent.class, ThreadMode.MAIN),
                new e_2("onBlankTargetEvent", BlankTargetEvent.class, ThreadMode.MAIN),
        }));

        SUBSCRIBER_INDEX.put(HomeHostFragment.class, new b_2(HomeHostFragment.class, true, new e_2[]{
                new e_2("onThemeSetEvent", SetThemeEvent.class, ThreadMode.MAIN),
                new e_2("onUrlChangeEvent", UrlChangeEvent.class, ThreadMode.MAIN),
        }));

        SUBSCRIBER_INDEX.put(BasicScanQRcodeFragment.class, new b_2(BasicScanQRcodeFragment.class, true, new e_2[]{
                new e_2("onCallScanQRcodeEvent", CallScanQRcodeEvent.class, ThreadMode.MAIN),
        }));

        SUBSCRIBER_INDEX.put(BasicHomeActivity.class, new b_2(BasicHomeActivity.class, true, new e_2[]{
                new e_2("onAppQuitResultEvent", AppQuitResultEvent.class, ThreadMode.MAIN),
                new e_2("onRequestPermissionEvent", RequestPermissionEvent.class, ThreadMode.MAIN),
        }));

        SUBSCRIBER_INDEX.put(HomeHostActivity.class, new b_2(HomeHostActivity.class, true, new e_2[]{
                new e_2("onUserUpdateInfoEvent", UserUpdateInfoEvent.class, ThreadMode.MAIN),
                new e_2("onDevUpdateInfoEvent", DevUpdateInfoEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Adds or replaces the entry for info.b(); a second call with the same key overwrites the
     * earlier one, including the entries set up above.
     */
    public static void putInfo(c_2 info) {
        SUBSCRIBER_INDEX.put(info.b(), info);
    }

    @Override
    public c_2 a(Class<?> subscriberClass) {
        // Lookup is by exact class, so a subclass of a registered class gets null unless it has
        // its own entry.
        c_2 info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
