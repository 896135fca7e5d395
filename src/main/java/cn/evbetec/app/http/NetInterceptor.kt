package cn.evbetec.app.http

import android.app.Application
import cn.evbetec.app.biz.AppUserManager
import com.hjq.http.config.IRequestApi
import com.hjq.http.config.IRequestInterceptor

/**
 * Adds the stored login token to requests that carry none, so a restarted app (whose EasyHttp
 * configuration is rebuilt without the AppToken param) stays signed in.
 */
class NetInterceptor(application: Application) : IRequestInterceptor {

    override fun interceptArguments(api: IRequestApi, params: MutableMap<String, String>, headers: MutableMap<String, String>) {
        if (params.containsKey("AppToken")) return
        val token = AppUserManager.getToken()
        if (!token.isNullOrEmpty()) {
            params["AppToken"] = token
        }
    }
}
