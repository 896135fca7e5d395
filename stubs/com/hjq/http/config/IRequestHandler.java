// Stand-in for EasyHttp (com.github.getActivity:EasyHttp, not served): turns responses into results and failures into exceptions.
package com.hjq.http.config;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {

    /** Parses the response into an object of the callback's type; throws to report a failure. */
    Object requestSuccess(IRequestApi api, Response response, Type type) throws Exception;

    /** Maps a failure to the exception handed to the callback. */
    Throwable requestFail(IRequestApi api, Throwable throwable);
}
