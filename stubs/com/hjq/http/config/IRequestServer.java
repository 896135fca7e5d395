// Stand-in for EasyHttp (com.github.getActivity:EasyHttp, not served): the server every request goes to.
package com.hjq.http.config;

public interface IRequestServer {

    /** Scheme and host, e.g. https://host */
    String getHost();
}
