/*
 * Request for the login SMS code at /Login/GetCode, with the phone number held in the Mobile
 * field.
 */
package cn.evbetec.app.http.api;

import com.hjq.http.config.IRequestApi;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Sends the SMS login code to a phone number. */
public final class Login_GetCode implements IRequestApi {

    @Nullable
    private String Mobile;

    @Override
    @NotNull
    public String getApi() {
        return "/Login/GetCode";
    }

    @Nullable
    public final String getMobile() {
        return this.Mobile;
    }

    public final void setMobile(@Nullable String mobile) {
        // Trims surrounding whitespace, so " 123 " is stored as "123"; null stays null.
        this.Mobile = mobile != null ? StringsKt.trim(mobile).toString() : null;
    }
}
