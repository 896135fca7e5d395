// Stand-in for TitleBar (com.github.getActivity:TitleBar, not served): the look every TitleBar starts with.
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface ITitleBarStyle {

    /** Bar background; null keeps the view's own. */
    default Drawable getTitleBarBackground(Context context) {
        return null;
    }

    /** Text colour of the title and both side buttons. */
    default int getTitleColor(Context context) {
        return 0xFF222222;
    }

    /** Icon of the left (back) button; null for none. */
    default Drawable getBackButtonIcon(Context context) {
        return null;
    }
}
