/*
 * Tells EventBus, for six subscriber classes, which of their methods to call for which event
 * types, so subscribers can be looked up in a prebuilt table. The static block fills one shared
 * map once, when the class is loaded. getSubscriberInfo reads that map by exact class, and putInfo
 * can add or overwrite entries later. Every method listed here is delivered on the main thread,
 * and every entry asks EventBus to check superclasses as well.
 */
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

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import zw.jsbridge.event.AppQuitResultEvent;
import zw.jsbridge.event.BlankTargetEvent;
import zw.jsbridge.event.CallScanQRcodeEvent;
import zw.jsbridge.event.NotificationMessageEvent;
import zw.jsbridge.event.RequestPermissionEvent;
import zw.jsbridge.event.SetHostEvent;
import zw.jsbridge.event.SetThemeEvent;
import zw.jsbridge.event.UrlChangeEvent;

public class EventSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the subscriber class itself, so there is one entry per class, holding all of that
     * class's indexed handler methods.
     */
    public static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each SubscriberMethodInfo names a handler by its method name and event type. The true
        // flag tells EventBus to also check the superclasses of this class.
        SUBSCRIBER_INDEX.put(AuthBasicActivity.class, new SimpleSubscriberInfo(AuthBasicActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onWXMiniProgramLogin", WXMiniProgramLoginEvent.class, ThreadMode.MAIN),
        }));

        SUBSCRIBER_INDEX.put(BasicWebviewFragment.class, new SimpleSubscriberInfo(BasicWebviewFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onHostSetEventEvent", SetHostEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onBlankTargetEvent", BlankTargetEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onNotificationMessageEvent", NotificationMessageEvent.class, ThreadMode.MAIN),
        }));

        // Two handlers on one class, one for theme changes and one for URL changes, both run on
        // the main thread.
        SUBSCRIBER_INDEX.put(HomeHostFragment.class, new SimpleSubscriberInfo(HomeHostFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onThemeSetEvent", SetThemeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onUrlChangeEvent", UrlChangeEvent.class, ThreadMode.MAIN),
        }));

        SUBSCRIBER_INDEX.put(BasicScanQRcodeFragment.class, new SimpleSubscriberInfo(BasicScanQRcodeFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onCallScanQRcodeEvent", CallScanQRcodeEvent.class, ThreadMode.MAIN),
        }));

        SUBSCRIBER_INDEX.put(BasicHomeActivity.class, new SimpleSubscriberInfo(BasicHomeActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onAppQuitResultEvent", AppQuitResultEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onRequestPermissionEvent", RequestPermissionEvent.class, ThreadMode.MAIN),
        }));

        SUBSCRIBER_INDEX.put(HomeHostActivity.class, new SimpleSubscriberInfo(HomeHostActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onUserUpdateInfoEvent", UserUpdateInfoEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onDevUpdateInfoEvent", DevUpdateInfoEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Adds or replaces the entry for info.getSubscriberClass(); a second call with the same key
     * overwrites the earlier one, including the entries set up above.
     */
    public static void putInfo(SubscriberInfo info) {
        // The key is read from the info itself, so a map key and the subscriber class of its value
        // always match.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Looks up the exact class only. A subclass that has no entry of its own gets null here.
        return SUBSCRIBER_INDEX.get(subscriberClass);
    }
}
