/*
 * Describes a request to /Login/App as an IRequestApi whose fields ClientId, Password and UserName
 * carry the values to send, while the nested Bean exposes AppToken, Id and RequestToken read-only.
 * ClientId starts from App.Companion.getClientId, and only setPassword asks the push SDK for a
 * newer one.
 */
package cn.evbetec.app.http.api;

import cn.evbetec.app.core.App;

import com.hjq.http.config.IRequestApi;
import com.igexin.sdk.PushManager;

import kotlin.text.StringsKt;

import logging.LogUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import zw.jsbridge.Bridger;

public final class Login_Account implements IRequestApi {
    
    public static final class Bean {
        @Nullable
        private String AppToken;
        @Nullable
        private Integer Id;
        @Nullable
        private String RequestToken;

        @Nullable
        public final String getAppToken() {
            return this.AppToken;
        }

        @Nullable
        public final Integer getId() {
            return this.Id;
        }

        @Nullable
        public final String getRequestToken() {
            return this.RequestToken;
        }
    }
    @Nullable
    private String ClientId = App.Companion.getClientId();
    @Nullable
    private String Password;
    @Nullable
    private String UserName;

    @Override
    @NotNull
    public String getApi() {
        return "/Login/App";
    }

    @NotNull
    public final Login_Account setClientId() {
        try {
            // The client id comes from PushManager for the application held by Bridger; a null or
            // empty result keeps the current value, so an id already set is never cleared.
            String cid = PushManager.getInstance().getClientid(Bridger.INSTANCE.getApplication());
            if (cid != null && cid.length() != 0) {
                this.ClientId = cid;
            }
            return this;
        } catch (Exception e) {
            LogUtils.error("", e.getMessage());
            return this;
        }
    }

    @NotNull
    public final Login_Account setPassword(@Nullable String password) {
        // Kotlin's trim turns " abc " into "abc", and null stays null; calling setClientId here
        // refreshes the id each time a password is set.
        this.Password = password != null ? StringsKt.trim(password).toString() : null;
        setClientId();
        return this;
    }

    @NotNull
    public final Login_Account setUsername(@Nullable String username) {
        // Unlike setPassword, this does not refresh ClientId, so the order of the two setters does
        // not affect the id.
        this.UserName = username != null ? StringsKt.trim(username).toString() : null;
        return this;
    }
}
