// Stand-in for EasyHttp (com.github.getActivity:EasyHttp, not served): a hook on the arguments of every request.
package com.hjq.http.config;

import java.util.Map;

public interface IRequestInterceptor {

    /** Called before the request is built; params and headers may be changed. */
    default void interceptArguments(IRequestApi api, Map<String, String> params, Map<String, String> headers) {
    }
}
