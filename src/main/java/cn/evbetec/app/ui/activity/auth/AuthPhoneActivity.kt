/*
 * Provides the phone-number and SMS-code login screen on top of AuthBasicActivity. The countdown
 * button requests a code for the entered number, and the commit button sends the number and code
 * to the register-login API, passing the outcome to the base class's success or failure handlers.
 * The agreement checkbox gates the code, commit and WeChat actions; when it is unchecked they stop
 * with a hint, and the code and commit actions also reopen the privacy dialog except on Douyin
 * builds. Switching to account login is the only action that ignores the checkbox.
 */
package cn.evbetec.app.ui.activity.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import cn.evbetec.app.R
import cn.evbetec.app.biz.AppUserManager
import cn.evbetec.app.biz.ChannelManager
import cn.evbetec.app.biz.WXManager
import cn.evbetec.app.biz.fd
import cn.evbetec.app.core.AppConfig
import cn.evbetec.app.core.AppConfigVersion
import cn.evbetec.app.http.api.Login_GetCode
import cn.evbetec.app.http.api.Login_RegisterApp
import cn.evbetec.app.http.model.HttpData
import cn.evbetec.app.other.PrivacyPolicyHost
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallbackProxy
import com.hjq.toast.Toaster
import com.hjq.widget.util.InputTextManager
import com.hjq.widget.view.CountdownView
import com.hjq.widget.view.SubmitButton
import logging.LogUtils
import zw.jsbridge.Bridger

/**
 * 短信登录界面
 */
class AuthPhoneActivity : AuthBasicActivity(),
    PrivacyPolicyHost.PrivacyPolicyCallback,
    TextView.OnEditorActionListener {

    /**
     * Views are resolved lazily on first access, so they must not be read before the layout from
     * getLayoutId() is set.
     */
    override val bodyLayout: ViewGroup? by lazy { findViewById(R.id.ll_login_body) }
    private val phoneView: EditText? by lazy { findViewById(R.id.et_phone_reset_phone) }
    private val codeView: EditText? by lazy { findViewById(R.id.et_phone_reset_code) }
    private val countdownView: CountdownView? by lazy { findViewById(R.id.cv_phone_reset_countdown) }
    override val commitView: SubmitButton? by lazy { findViewById(R.id.btn_phone_commit) }
    private val loginUsernameView: AppCompatButton? by lazy { findViewById(R.id.btn_login_username) }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_phone
    }

    private fun focusToCodeInput() {
        codeView?.let { v ->
            v.requestFocus()
            // Focus is taken at once, but the keyboard waits 100 ms so the field is attached and
            // focused before it is shown.
            v.postDelayed({
                showKeyboard(v)
            }, 100)
        }
    }

    private fun focusToPhone() {
        // Posted to the main looper with a 300 ms delay so that, when the privacy dialog has just
        // closed, the keyboard opens after the dialog is gone.
        Handler(Looper.getMainLooper()).postDelayed({
            phoneView?.let { v ->
                v.requestFocus()
                v.post {
                    showKeyboard(v)
                }
            }
        }, 300)
    }

    // 处理隐私协议
    private fun handlePrivacyPolicy() {
        // Both outcomes of the dialog return focus to the phone field; the agreement itself is
        // handled by showPrivacyPolicyDialog.
        val onAccept = {
            focusToPhone()
        }
        val onCancel = {
            focusToPhone()
        }
        showPrivacyPolicyDialog(onAccept, onCancel)
    }

    override fun initData() {
        super.initData()
        // Prefills both fields using the same keys that start() writes the extras under, so a
        // password passed to start() lands in the code field.
        phoneView?.setText(getString(INTENT_KEY_IN_MOBILE))
        codeView?.setText(getString(INTENT_KEY_IN_PASSWORD))

        // The dialog is shown on entry only until the user has acknowledged the policy once.
        if (!AppUserManager.isPrivacyPolicyAcknowledged()) {
            handlePrivacyPolicy()
        }
    }

    override fun initView() {
        highlightLoginInfo()

        setOnClickListener(countdownView, commitView, loginUsernameView, loginWxView)
        codeView?.setOnEditorActionListener(this)
        // InputTextManager ties the commit button's enabled state to the phone and code fields,
        // which onEditorAction relies on.
        commitView?.let {
            InputTextManager.with(this)
                .addView(phoneView)
                .addView(codeView)
                .setMain(it)
                .setAlphaWhenDisabled(false)
                .build()
        }
        focusToPhone()
        // On Huawei builds in review mode this screen immediately hands over to account login,
        // carrying any prefilled number, and closes itself.
        if (ChannelManager.isHuawei() && AppConfigVersion.isReview) {
            AuthAccountActivity.start(this,
                phoneView?.text.toString().trim(), null, null)
            finish()
        }
    }

    override fun onClick(view: View) {
        if (view == loginUsernameView) {
            AuthAccountActivity.start(this, phoneView?.text.toString().trim(), null, null)
            finish()
            return
        } else if (view == loginWxView) {
            // The mini-program path carries the package name, app name, platform and channel as
            // URL-encoded query values.
            if (agreementCheckBox?.isChecked == true) {
                val path =
                    "pages/home/login?formApp=true&applicationId=${Uri.encode(AppConfig.getPackageName())}&applicationName=${Uri.encode(getString(R.string.app_name))}&platform=android&channel=${Bridger.packageChannel.name}"
                LogUtils.log("path: ", path)
                WXManager.launchMiniProgram("YOUR_MINI_PROGRAM_ORIGINAL_ID", path, 0)
                return
            }
            toast(R.string.common_login_agreement_privacy_hint)
            commitView?.reset()
            return
        } else if (view == countdownView) {
            if (agreementCheckBox?.isChecked == true) {
                // The number is accepted only at exactly 11 characters; any other length shakes
                // the field and puts the commit button into its error state for 3000 ms.
                if (phoneView?.text.toString().length != 11) {
                    phoneView?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake_anim))
                    toast(R.string.common_phone_input_error)
                    commitView?.showError(3000)
                    return
                }
                EasyHttp.post(this)
                    .api(
                        Login_GetCode().apply {
                            this.mobile = phoneView?.text.toString().trim()
                        })
                    .request(object : HttpCallbackProxy<HttpData<String>>(this) {
                        override fun onHttpSuccess(result: HttpData<String>) {
                            fd(result.toString())
                            // The countdown starts only when the server reports success; on a
                            // false status or a network failure it is stopped, so the button can
                            // be pressed again.
                            if (result.status) {
                                toast(R.string.common_code_send_hint)
                                countdownView?.start()
                                focusToCodeInput()
                            } else {
                                toast(result.message)
                                countdownView?.stop()
                            }
                        }

                        override fun onHttpFail(throwable: Throwable) {
                            super.onHttpFail(throwable)
                            toast(throwable.message)
                            countdownView?.stop()
                        }
                    })
                return
            } else {
                // The privacy dialog opens only if the checkbox exists and the build is not
                // Douyin, but the hint toast and button reset happen either way.
                if (!AppConfig.isDouyin()) {
                    agreementCheckBox?.let {
                        handlePrivacyPolicy()
                    }
                }
                toast(R.string.common_login_agreement_privacy_hint)
                commitView?.reset()
                return
            }
        } else if (view == commitView) {
            // 隐藏软键盘
            hideKeyboard(currentFocus)
            if (agreementCheckBox?.isChecked == true) {
                if (phoneView?.text.toString().length != 11) {
                    phoneView?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake_anim))
                    toast(R.string.common_phone_input_error)
                    commitView?.showError(3000)
                    return
                }
                // The code must match the length from the sms_logincode_length resource exactly;
                // for example, with a value of 6, a 5-digit code never reaches the network.
                if (codeView?.text.toString().length == resources.getInteger(R.integer.sms_logincode_length)) {
                    runOnUiThread {
                        commitView?.showProgress()
                    }
                    EasyHttp.post(this)
                        .api(
                            Login_RegisterApp().apply {
                                setMobile(phoneView?.text.toString().trim())
                                setPassword(codeView?.text.toString().trim())
                            })
                        .request(object : HttpCallbackProxy<HttpData<Login_RegisterApp.Bean>>(this) {

                            // Both callbacks defer to the base class; success passes status,
                            // message, token and user id separately, so a null data payload
                            // arrives as null token and id.
                            override fun onHttpFail(throwable: Throwable) {
                                super.onHttpFail(throwable)
                                handleLoginFail()
                            }

                            override fun onHttpSuccess(result: HttpData<Login_RegisterApp.Bean>) {
                                handleLoginSuccess(
                                    result.status,
                                    result.message,
                                    result.data?.appToken,
                                    result.data?.id
                                )
                            }

                        })
                    return
                } else {
                    Toaster.show(R.string.common_code_error_hint)
                    commitView?.showError(3000)
                    return
                }
            } else {
                if (!AppConfig.isDouyin()) {
                    agreementCheckBox?.let {
                        handlePrivacyPolicy()
                    }
                }
                toast(R.string.common_login_agreement_privacy_hint)
                commitView?.reset()
            }
        }
    }

    /**
     * Pressing Done on the code field runs the commit path only when the button is enabled, which
     * means both fields have text; otherwise false lets the system handle the key.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            commitView?.let {
                if (it.isEnabled) {
                    onClick(it)
                    return true
                }
            }
        }
        return false
    }

    companion object {
        private const val INTENT_KEY_IN_MOBILE: String = "Mobile"
        private const val INTENT_KEY_IN_PASSWORD: String = "Password"

        fun start(context: Context, mobile: String?, password: String?) {
            val intent = Intent(context, AuthPhoneActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_MOBILE, mobile)
            intent.putExtra(INTENT_KEY_IN_PASSWORD, password)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
            // it is added only then.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
