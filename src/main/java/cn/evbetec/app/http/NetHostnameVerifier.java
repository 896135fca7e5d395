/*
 * Implements HostnameVerifier by handing every check to NetConfig.verifyHostname, so whether a
 * host is accepted is decided entirely in NetConfig.
 */
package cn.evbetec.app.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class NetHostnameVerifier implements HostnameVerifier {
    public NetHostnameVerifier() {
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return NetConfig.verifyHostname(hostname, session);
    }
}
