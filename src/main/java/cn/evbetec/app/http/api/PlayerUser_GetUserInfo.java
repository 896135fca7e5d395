package cn.evbetec.app.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

/** The signed-in user's profile; the request carries only the global AppToken. */
public final class PlayerUser_GetUserInfo implements IRequestApi {

    @Override
    @NotNull
    public String getApi() {
        return "/PlayerUser/GetUserInfo";
    }
}
