/*
 * Sets up the app's shared HTTP stack on the EasyHttp configuration and keeps session state next
 * to it. init reads the current host and copies the cookies stored for that host into
 * AppUserManager as one string. It then builds the OkHttpClient with an in-memory cookie jar, a
 * host-name verifier and the request server, handler and interceptor. The same jar backs the
 * cookies property, so whatever OkHttp saves from responses is what setCookies reads.
 * updateAppToken works on the EasyConfig instance that initEasyHttp installs, so that call has to
 * come first.
 */
package cn.evbetec.app.http

import android.app.Application
import android.os.Build
import cn.evbetec.app.biz.AppUserManager
import cn.evbetec.app.biz.fd
import cn.evbetec.app.biz.fe
import cn.evbetec.app.core.App
import cn.evbetec.app.core.AppConfig
import cn.evbetec.app.core.AppConfigVersion
import cn.evbetec.app.http.model.RequestHandler
import cn.evbetec.app.http.model.RequestServer
import com.hjq.http.EasyConfig
import java.net.URL
import javax.net.ssl.SSLSession
import java.util.Locale
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.internal.tls.OkHostnameVerifier

object NetConfig {
    // 创建全局 CookieJar
    private val cookieJar = object : CookieJar {
        // Cookies are keyed by host name only. A response's cookies replace those of the same name
        // and the others stay; path, domain and expiry are never checked on load.
        private val cookieStore = HashMap<String, List<Cookie>>()

        val cookies: HashMap<String, List<Cookie>>
            get() = cookieStore

        @Synchronized
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            // Stored cookies whose names the response does not send are kept, and the new ones are
            // appended: stored [a=1, b=2] plus response [b=3, c=4] gives [a=1, b=3, c=4].
            cookieStore[url.host] = cookieStore[url.host].orEmpty().filter { old -> cookies.none { it.name == old.name } } + cookies
        }

        @Synchronized
        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            val cookies = cookieStore[url.host]
            // An unknown host gets a fresh empty list, so OkHttp adds no Cookie header for it.
            return cookies ?: ArrayList()
        }
    }

    val phoneBrand: String
        // 根据厂商名返回品牌简写
        get() {
            val manufacturer: String = Build.MANUFACTURER

            // Locale.ROOT makes the lowercasing independent of the device locale, so the substring
            // checks behave the same on every device.
            val brandWord = manufacturer.lowercase(Locale.ROOT)

            // The substrings are checked in this order and the first match wins. A manufacturer
            // that matches none of them yields an empty string.
            if (brandWord.contains("huawei") || brandWord.contains("honor")) {
                return "HW"
            } else if (brandWord.contains("xiaomi") || brandWord.contains("redmi")) {
                return "XM"
            } else if (brandWord.contains("oppo") || brandWord.contains("realme") || brandWord.contains(
                    "oneplus"
                )
            ) {
                return "OP"
            } else if (brandWord.contains("vivo") || brandWord.contains("iqoo")) {
                return "VV"
            } else {
                return ""
            }
        }


    fun init() {
        val hostUrl = AppConfigVersion.currentHost
        fd("初始化 NetConfig host = $hostUrl")
        // With an empty host the HTTP stack is left unconfigured and nothing else in init runs.
        if (hostUrl.isEmpty()) {
            // 不进行初始化
            fe("host 不能为空初始化 NetConfig 失败")
            return
        }
        // A non-empty host that is not a well-formed URL makes this constructor throw
        // MalformedURLException, which init does not catch.
        val url = URL(hostUrl)
        // 把 cookies 给 ws
        setCookies(url)
        initEasyHttp(App.INSTANCE)
    }

    fun initEasyHttp(application: Application){
        val isLogPrinting = AppConfig.isLogPrinting()
        // The client is built here around the shared cookie jar. Cookies therefore carry across
        // requests only while this object lives in the process. A retry count of 1 lets a failed
        // request be attempted once more.
        EasyConfig.with(
            OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .hostnameVerifier(NetHostnameVerifier())
                .build()
        )
            // 日志策略
            .setLogStrategy(NoLogStrategy())
            // 是否打印日志
            .setLogEnabled(isLogPrinting)
            // 日志标签
            .setLogTag("XUEXUEXUE")
            // 设置请求服务器
            .setServer(RequestServer())
            // 设置请求处理策略
            .setHandler(RequestHandler(application))
            // 设置请求重试次数
            .setRetryCount(1)
            .setInterceptor(NetInterceptor(application))
            // 启用配置
            .into()
    }

    val cookies: HashMap<String, List<Cookie>>
        get() = cookieJar.cookies

    fun setCookies(url: URL) {
        // Going through HttpUrl yields the same host key that the jar stores under. A URL that is
        // not http or https makes toHttpUrl throw.
        val cookieList = this.cookies[url.toString().toHttpUrl().host]

        val sb = StringBuilder()
        // With stored cookies a=1 and b=2 the string becomes "a=1;b=2;". With no stored cookies an
        // empty string is still passed on.
        if (cookieList != null) {
            for (cookie in cookieList) {
                sb.append("${cookie.name}=${cookie.value};")
            }
        }
        AppUserManager.setCookie(sb.toString())
    }

    fun updateAppToken(token: String?, userId: Int?) {
        // A null or empty token returns early, so the previous token, user id and request
        // parameter are not touched.
        if (token == null || token.isEmpty()) {
            fe("token is null or empty")
            return
        }
        // 更新原生请求应用的 Token
        EasyConfig.getInstance().addParam("AppToken", token)
        AppUserManager.setToken(token)
        // userId may be null and is passed on unchanged.
        AppUserManager.setUserId(userId)
        fd("updateAppToken, userId: $userId")
    }

    /** Checks the server certificate against the host name, as OkHttp does by default. */
    @JvmStatic
    fun verifyHostname(hostname: String, session: SSLSession): Boolean {
        return OkHostnameVerifier.verify(hostname, session)
    }

}
