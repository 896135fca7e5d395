package cn.evbetec.app.auth

import android.app.Activity
import android.widget.TextView
import cn.evbetec.app.AppRun
import cn.evbetec.app.AppTestRunner
import cn.evbetec.app.R
import cn.evbetec.app.biz.AppUserManager
import cn.evbetec.app.core.App
import cn.evbetec.app.ui.activity.auth.AuthAccountActivity
import cn.evbetec.app.ui.activity.auth.AuthPhoneActivity
import cn.evbetec.app.ui.activity.home.HomeHostActivity
import cn.evbetec.app.ui.activity.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** SMS <-> account screens, empty user name refused, typed credentials are sent, demo_user signs in and goes home. */
@RunWith(AppTestRunner::class)
class AccountLoginTest {

    /**
     * The 200 ms settle gives click handlers time to post toasts and start activities before the
     * test looks.
     */
    private fun click(activity: Activity, id: Int) {
        activity.findViewById<TextView>(id)!!.performClick()
        AppRun.settle(200)
    }

    @Test
    fun accountLogin() {
        val backend = AppRun.startBackend()
        try {
            // The test starts signed out with the privacy notice already acknowledged, so the
            // splash leads straight to the SMS screen.
            AppUserManager.removeAll()
            AppUserManager.setPrivacyPolicyAcknowledged(true)
            AppRun.launchApp<SplashActivity>()
            click(AppRun.followNext<AuthPhoneActivity>(), R.id.btn_login_username)
            var account = AppRun.followNext<AuthAccountActivity>()
            click(account, R.id.btn_login_phone)
            // Going back to SMS finishes the account screen rather than leaving it under the new
            // one.
            assertTrue(account.isFinishing)
            click(AppRun.followNext<AuthPhoneActivity>(), R.id.btn_login_username)
            account = AppRun.followNext()

            // The agreement is ticked so that the refusal below comes from the empty user name,
            // not from the agreement check.
            account.agreementCheckBox!!.performClick()
            val name = account.findViewById<TextView>(R.id.et_login_username)!!
            account.findViewById<TextView>(R.id.et_login_password)!!.text = "x"
            account.findViewById<TextView>(R.id.btn_login_commit)!!.performClick()
            // The empty name is refused with an animation on the name field and the input error
            // toast.
            assertNotNull(name.animation)
            AppRun.settle(200)
            assertEquals(account.getString(R.string.common_username_input_error), ShadowToast.getTextOfLatestToast())

            // A production build sends what was typed: no built-in password, no review mode.
            for (user in listOf("demo_user", "reviewer01")) {
                name.text = user
                click(account, R.id.btn_login_commit)
                AppRun.settle(1000)
                // No started activity means that neither name signed in with the password "x".
                assertNull(shadowOf(AppRun.app).nextStartedActivity)
            }
            // The failed attempts leave review mode off.
            assertFalse(App.versionConfig.review)

            name.text = "demo_user"
            account.findViewById<TextView>(R.id.et_login_password)!!.text = "PASSWORD_PLACEHOLDER"
            click(account, R.id.btn_login_commit)
            // The right password opens home and stores the user under the name as typed.
            assertTrue(AppRun.followNext<Activity>() is HomeHostActivity)
            assertEquals("demo_user", AppUserManager.getUser()!!.userName)
        } finally {
            backend.stop()
        }
    }
}
