// Stand-in for EasyHttp (com.github.getActivity:EasyHttp, not served): the global request configuration.
package com.hjq.http;

import com.hjq.http.config.ILogStrategy;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.config.IRequestServer;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Holds one global configuration that with(...) builds and into() publishes; getInstance throws
 * until into() has run.
 */
public final class EasyConfig {

    private static volatile EasyConfig sConfig;

    public static EasyConfig getInstance() {
        if (sConfig == null) {
            throw new IllegalStateException("EasyConfig has not been initialised: call EasyConfig.with(client)...into()");
        }
        return sConfig;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    private final OkHttpClient client;
    private IRequestServer server;
    private IRequestHandler handler;
    private IRequestInterceptor interceptor;
    private ILogStrategy logStrategy;
    private boolean logEnabled = true;
    private String logTag = "EasyHttp";
    private int retryCount;
    private final Map<String, String> params = new LinkedHashMap<>();

    private EasyConfig(OkHttpClient client) {
        this.client = client;
    }

    public EasyConfig setServer(IRequestServer server) {
        this.server = server;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        this.handler = handler;
        return this;
    }

    public EasyConfig setInterceptor(IRequestInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public EasyConfig setLogStrategy(ILogStrategy strategy) {
        this.logStrategy = strategy;
        return this;
    }

    public EasyConfig setLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
        return this;
    }

    public EasyConfig setLogTag(String tag) {
        this.logTag = tag;
        return this;
    }

    public EasyConfig setRetryCount(int count) {
        this.retryCount = count;
        return this;
    }

    /** A parameter sent with every request (a request's own field of the same name wins). */
    public synchronized EasyConfig addParam(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    /** Makes this configuration the one all requests use. */
    public void into() {
        // Unlike the library, which rejects a missing client, server or handler here, into()
        // checks nothing, so a missing server shows up only when PostRequest builds its URL.
        sConfig = this;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public IRequestServer getServer() {
        return server;
    }

    public IRequestHandler getHandler() {
        return handler;
    }

    public IRequestInterceptor getInterceptor() {
        return interceptor;
    }

    public synchronized Map<String, String> getParams() {
        return new LinkedHashMap<>(params);
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void log(String message) {
        if (logEnabled && logStrategy != null) {
            logStrategy.print(logTag, message);
        }
    }
}
