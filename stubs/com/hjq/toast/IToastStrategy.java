// Stand-in for Toaster (com.github.getActivity:Toaster, not served): how a toast is shown.
package com.hjq.toast;

import android.app.Application;

public interface IToastStrategy {

    /** Called once by Toaster.init. */
    default void registerStrategy(Application application) {
    }

    /** @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG */
    void showToast(CharSequence text, int duration);
}
