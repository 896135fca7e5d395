package cn.evbetec.app

import android.app.Activity
import cn.evbetec.app.ui.activity.auth.AuthPhoneActivity
import cn.evbetec.app.ui.activity.splash.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README): the manifest's Application and launcher activity with the backend stand-in up; prints each
 * screen's texts and saves it under target/screens. The splash shows the version and channel, then, with no
 * token stored, the SMS login screen follows.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun start() {
        val backend = AppRun.startBackend()
        try {
            val splash = AppRun.launchApp<Activity>()
            assertTrue(splash is SplashActivity)
            AppRun.settle(300)
            val texts = AppRun.show(splash, "splash")
            assertTrue(texts.toString(), texts.contains("v1.4.1") && texts.any { it.contains("vivo") })
            val login = AppRun.followNext<Activity>()
            assertTrue(login is AuthPhoneActivity)
            AppRun.settle(500)
            AppRun.show(login, "login")
        } finally {
            backend.stop()
        }
    }
}
