package com.hjq.base.action;

import android.content.Context;

/**
 * The screen's context; declared in Java so Kotlin code may read it as {@code context} or call {@code getContext()}.
 */
public interface ActivityAction {

    Context getContext();
}
