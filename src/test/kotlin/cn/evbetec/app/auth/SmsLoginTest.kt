package cn.evbetec.app.auth

import android.widget.TextView
import cn.evbetec.app.AppRun
import cn.evbetec.app.AppTestRunner
import cn.evbetec.app.R
import cn.evbetec.app.biz.AppUserManager
import cn.evbetec.app.ui.activity.auth.AuthPhoneActivity
import cn.evbetec.app.ui.activity.home.HomeHostActivity
import cn.evbetec.app.ui.activity.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Privacy dialog, agreement box, phone and code checks, SMS code, wrong code, then login to home. */
@RunWith(AppTestRunner::class)
class SmsLoginTest {

    @Test
    fun smsLogin() {
        val backend = AppRun.startBackend()
        try {
            AppUserManager.removeAll()
            AppUserManager.setPrivacyPolicyAcknowledged(false)
            AppUserManager.setPrivacyPolicyAgreed(false)
            AppRun.launchApp<SplashActivity>()
            val login = AppRun.followNext<AuthPhoneActivity>()
            AppRun.settle(600)
            fun click(id: Int) { login.findViewById<TextView>(id)!!.performClick(); AppRun.settle(200) }
            fun toast(id: Int) = assertEquals(login.getString(id), ShadowToast.getTextOfLatestToast())
            val box = login.agreementCheckBox!!
            val phone = login.findViewById<TextView>(R.id.et_phone_reset_phone)!!
            val code = login.findViewById<TextView>(R.id.et_phone_reset_code)!!
            val countdown = login.findViewById<TextView>(R.id.cv_phone_reset_countdown)!!
            val commit = login.findViewById<TextView>(R.id.btn_phone_commit)!!

            // Confirming the first-run dialog stores both the acknowledgement and the agreement,
            // and ticks the agreement box.
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_ui_confirm)!!.performClick()
            assertTrue(AppUserManager.isPrivacyPolicyAcknowledged() && AppUserManager.isPrivacyPolicyAgreed() && box.isChecked)
            // With the box unticked, asking for a code shows the privacy hint and opens the dialog
            // again; cancelling that dialog leaves the box unticked.
            box.performClick()
            click(R.id.cv_phone_reset_countdown)
            toast(R.string.common_login_agreement_privacy_hint)
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_ui_cancel)!!.performClick()
            assertFalse(box.isChecked || ShadowDialog.getLatestDialog().isShowing)
            // The box is ticked again so the phone checks below are reached.
            box.performClick()

            // Ten digits are refused; the eleven-digit number below passes.
            phone.text = "1380013800"
            click(R.id.cv_phone_reset_countdown)
            toast(R.string.common_phone_input_error)
            phone.text = "13800138000"
            click(R.id.cv_phone_reset_countdown)
            // The countdown view turning disabled marks the code as sent; the wait covers the
            // backend round trip.
            assertTrue(AppRun.settle { !countdown.isEnabled })
            toast(R.string.common_code_send_hint)
            val sent = backend.sentCode("13800138000")!!

            // A code one digit short is refused by the screen with the code error hint.
            code.text = sent.dropLast(1)
            click(R.id.btn_phone_commit)
            toast(R.string.common_code_error_hint)
            // Each digit is shifted by one, modulo 10, giving a code of the same length that
            // differs in every digit; for example "1290" becomes "2301".
            code.text = sent.map { '0' + (it - '0' + 1) % 10 }.joinToString("")
            click(R.id.btn_phone_commit)
            // The backend refuses it: the button shows the failure text, the server's message is
            // toasted and no token is kept.
            assertTrue(AppRun.settle { commit.text == "提交失败" })
            assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
            assertFalse(AppUserManager.hasToken())

            code.text = sent
            click(R.id.btn_phone_commit)
            // Peeking waits without taking the started intent, so the next line can still read it.
            assertTrue(AppRun.settle { shadowOf(AppRun.app).peekNextStartedActivity() != null })
            assertEquals(HomeHostActivity::class.java.name, shadowOf(AppRun.app).nextStartedActivity.component!!.className)
            assertTrue(AppUserManager.hasToken())
            val user = AppUserManager.getUser()!!
            // The user name is the phone number, and the stored user id agrees with the user
            // object.
            assertEquals("13800138000", user.userName)
            assertEquals(user.id, AppUserManager.getUserId())
        } finally {
            backend.stop()
        }
    }
}
