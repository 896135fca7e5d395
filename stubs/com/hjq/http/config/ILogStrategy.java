// Stand-in for EasyHttp (com.github.getActivity:EasyHttp, not served): where request logs are written.
package com.hjq.http.config;

public interface ILogStrategy {

    void print(String tag, String log);
}
