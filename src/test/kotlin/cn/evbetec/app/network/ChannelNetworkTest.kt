/*
 * Checks the configured channel, the phone-brand code, and HTTP cookie and token handling against
 * two local servers. The first server records the Cookie header of each request and sets a session
 * cookie first, then another one, so the test can see what the client sends back and how cookies
 * are kept per host. AppRun.startBackend supplies the second server, used for login and user info.
 * Requests go through EasyHttp and are awaited with AppRun.settle. App.versionConfig, the cookies
 * and the user store are restored whatever happens.
 */
package cn.evbetec.app.network

import cn.evbetec.app.AppRun
import cn.evbetec.app.biz.AppUserManager
import cn.evbetec.app.biz.ChannelManager
import cn.evbetec.app.core.App
import cn.evbetec.app.core.ChannelVersionAppConfig
import cn.evbetec.app.data.User
import cn.evbetec.app.http.NetConfig
import cn.evbetec.app.http.api.Login_Account
import cn.evbetec.app.http.api.PlayerUser_GetUserInfo
import cn.evbetec.app.http.model.HttpData
import com.hjq.http.EasyHttp
import com.hjq.http.config.IRequestApi
import com.hjq.http.listener.OnHttpListener
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import cn.evbetec.app.AppTestRunner
import org.robolectric.shadows.ShadowBuild
import zw.jsbridge.Bridger
import java.net.InetSocketAddress

/** The vivo/1 channel, cookies kept per host, AppToken on every request after login, the phone brand. */
@RunWith(AppTestRunner::class)
class ChannelNetworkTest {

    /**
     * Turns EasyHttp's callback into a Result: settle until either callback has fired, and fail if
     * neither did.
     */
    private inline fun <reified T> post(api: IRequestApi): Result<T> {
        var out: Result<T>? = null
        EasyHttp.post(null).api(api).request(object : OnHttpListener<T> {
            override fun onHttpSuccess(result: T) { out = Result.success(result) }
            override fun onHttpFail(throwable: Throwable) { out = Result.failure(throwable) }
        })
        AppRun.settle { out != null }
        return out ?: error("no answer")
    }

    /**
     * Swaps the whole version config, so the next NetConfig.init and requests target url.
     */
    private fun host(url: String) { App.versionConfig = ChannelVersionAppConfig().apply { domain = url } }

    @Test
    fun channelCookiesTokenAndBrand() {
        // The channel name and the bridge's channel number must both come from initChannel.
        ChannelManager.initChannel(AppRun.app)
        assertEquals("vivo", ChannelManager.getChannel())
        assertEquals("1", Bridger.packageChannel.num)
        assertTrue(ChannelManager.isVivo())
        assertFalse(with(ChannelManager) { isOfficial() || isDouyin() || isOppo() || isHuawei() || isXiaomi() ||
            isMeizu() || isHonor() || isKuaishou() || isTencent() })

        val brands = listOf("HUAWEI", "Redmi", "OnePlus", "vivo", "Google").map {
            ShadowBuild.setManufacturer(it); NetConfig.phoneBrand
        }
        // Each manufacturer maps to a two-letter code, and one not in the table gives an empty
        // string.
        assertEquals(listOf("HW", "XM", "OP", "VV", ""), brands)

        val saved = App.versionConfig
        val cookiesSent = mutableListOf<String>()
        val site = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        site.createContext("/") { ex ->
            val cookie = ex.requestHeaders.getFirst("Cookie")
            synchronized(cookiesSent) { cookiesSent += cookie ?: "" }
            // The session cookie comes first; a later answer sets only another cookie.
            ex.responseHeaders.add("Set-Cookie", if (cookie == null) "sid=" + ex.requestHeaders.getFirst("Host").substringBefore(':') else "seen=1")
            val body = """{"status":true,"message":"","data":null}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        site.start()
        val backend = AppRun.startBackend()
        try {
            NetConfig.cookies.clear()
            AppUserManager.removeAll()
            host("http://127.0.0.1:${site.address.port}")
            // Cookies and stored user data are cleared before init, so the first request goes out
            // with no cookie.
            NetConfig.init()
            post<String>(PlayerUser_GetUserInfo()).getOrThrow()
            post<String>(PlayerUser_GetUserInfo()).getOrThrow()
            NetConfig.init()
            assertEquals("sid=127.0.0.1;seen=1;", AppUserManager.getCookie())
            host("http://localhost:${site.address.port}")
            post<String>(PlayerUser_GetUserInfo()).getOrThrow()
            NetConfig.init()
            assertEquals("sid=localhost;", AppUserManager.getCookie())
            // Empty entries mark requests sent without a Cookie header.
            assertEquals(listOf("", "sid=127.0.0.1", ""), cookiesSent)

            host(backend.baseUrl())
            NetConfig.init()
            val refused = post<User>(PlayerUser_GetUserInfo()).exceptionOrNull()
            // Before login the user-info call fails with the fixed session-expired message.
            assertEquals("登录已失效，请重新登录", refused?.message)
            val login = post<HttpData<Login_Account.Bean>>(
                Login_Account().setUsername("demo_user").setPassword("PASSWORD_PLACEHOLDER")
            ).getOrThrow()
            assertTrue(login.status)
            val token = login.data!!.appToken!!
            NetConfig.updateAppToken(token, login.data!!.id)
            NetConfig.updateAppToken("", 5)
            // An empty token in a later call leaves the stored token and user id as the login set
            // them.
            assertEquals(token, AppUserManager.getToken())
            assertEquals(login.data!!.id, AppUserManager.getUserId())
            // With the token in place, user info returns the logged-in user's name.
            assertEquals("demo_user", post<User>(PlayerUser_GetUserInfo()).getOrThrow().userName)
        } finally {
            backend.stop()
            site.stop(0)
            App.versionConfig = saved
            NetConfig.cookies.clear()
            AppUserManager.removeAll()
        }
    }
}
