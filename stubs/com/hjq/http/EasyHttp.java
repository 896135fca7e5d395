// Stand-in for EasyHttp (com.github.getActivity:EasyHttp, not served): entry point for requests bound to a lifecycle.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.PostRequest;

public final class EasyHttp {

    private EasyHttp() {
    }

    /** A POST request whose callbacks are dropped once the owner is destroyed. */
    public static PostRequest post(LifecycleOwner owner) {
        return new PostRequest(owner);
    }
}
