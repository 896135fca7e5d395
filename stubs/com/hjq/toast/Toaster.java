// Stand-in for Toaster (com.github.getActivity:Toaster, not served): static toast entry point with a strategy and an
// interceptor.
package com.hjq.toast;

import android.app.Application;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Toast;

public final class Toaster {

    private static Application sApplication;
    private static IToastStrategy sStrategy;
    private static IToastInterceptor sInterceptor;
    private static boolean sDebugMode;

    private Toaster() {
    }

    /**
     * Only this two-argument init exists in this stub; the library also has init(Application),
     * which uses its default ToastStrategy.
     */
    public static void init(Application application, IToastStrategy strategy) {
        sApplication = application;
        sStrategy = strategy;
        strategy.registerStrategy(application);
    }

    /** In debug mode a toast shown before init is an error instead of being dropped. */
    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static void setInterceptor(IToastInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    public static void show(int id) {
        show(stringOf(id), Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static CharSequence stringOf(int id) {
        if (sApplication == null) {
            return null;
        }
        try {
            return sApplication.getResources().getText(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }

    private static void show(CharSequence text, int duration) {
        if (sStrategy == null) {
            if (sDebugMode) {
                throw new IllegalStateException("Toaster has not been initialised: call Toaster.init first");
            }
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (sInterceptor != null && sInterceptor.intercept(text)) {
            return;
        }
        sStrategy.showToast(text, duration);
    }
}
