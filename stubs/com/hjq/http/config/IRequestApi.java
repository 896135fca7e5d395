// Stand-in for EasyHttp (com.github.getActivity:EasyHttp, not served): a request description, its path on the server.
package com.hjq.http.config;

public interface IRequestApi {

    /** Path of the request, joined onto the server host. */
    String getApi();
}
