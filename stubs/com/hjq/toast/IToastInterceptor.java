// Stand-in for Toaster (com.github.getActivity:Toaster, not served): a filter run before every toast.
package com.hjq.toast;

public interface IToastInterceptor {

    /** @return true to drop the toast */
    boolean intercept(CharSequence text);
}
