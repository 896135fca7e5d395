package cn.evbetec.app.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class NetHostnameVerifier implements HostnameVerifier {
    public NetHostnameVerifier() {
    }

    public NetHostnameVerifier(int i) {
    }

    @Override
    public final boolean verify(String str, SSLSession session) {
        return NetConfig.verifyHostname(str, session);
    }
}
