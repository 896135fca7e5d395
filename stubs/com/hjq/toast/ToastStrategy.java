// Stand-in for Toaster (com.github.getActivity:Toaster, not served): the default strategy, a platform Toast shown on
// the main thread that replaces the one still showing.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastStrategy implements IToastStrategy {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application application;
    private Toast current;

    @Override
    public void registerStrategy(Application application) {
        this.application = application;
    }

    @Override
    public void showToast(CharSequence text, int duration) {
        handler.post(() -> {
            if (current != null) {
                current.cancel();
            }
            current = Toast.makeText(application, text, duration);
            current.show();
        });
    }
}
