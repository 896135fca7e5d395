// Stand-in for the Getui user-operation SDK (com.getui:gssdk, not served): receives the gtc id.
package com.getui.gs.sdk;

public interface IGtcIdCallback {
    void onGetGtcId(String gtcId);
}
