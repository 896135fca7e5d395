/*
 * Runs the account-and-password login screen. start() packs a phone number, user name and password
 * into an Intent, and initData fills the fields from those values. initView wires the clicks and
 * the keyboard Done action, ties the submit button to the two fields, and focuses the user name
 * field. A submit tap checks the agreement box and a non-empty user name, then sends a
 * Login_Account request and passes the result to handleLoginSuccess or handleLoginFail from the
 * base class. The phone button switches to AuthPhoneActivity, and the WeChat button, shown instead
 * of it only for the Huawei channel in review, opens a mini program.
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
import cn.evbetec.app.core.App
import cn.evbetec.app.core.AppConfig
import cn.evbetec.app.core.AppConfigVersion
import cn.evbetec.app.http.api.Login_Account
import cn.evbetec.app.http.model.HttpData
import com.gyf.immersionbar.ImmersionBar
import com.hjq.base.R as BaseR
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallbackProxy
import com.hjq.widget.util.InputTextManager
import com.hjq.widget.view.PasswordEditText
import com.hjq.widget.view.SubmitButton
import logging.LogUtils
import zw.jsbridge.Bridger

/**
 * 账号密码登录界面
 */
class AuthAccountActivity : AuthBasicActivity(), TextView.OnEditorActionListener {

    companion object Navigator {

        private const val INTENT_KEY_IN_PHONE = "Phone"
        private const val INTENT_KEY_IN_USERNAME = "UserName"
        private const val INTENT_KEY_IN_PASSWORD = "Password"
        /**
         * Null arguments are still stored as extras under the three keys; initData and onClick
         * look them up by the same keys.
         */
        fun start(
            context: Context,
            phone: String?,
            username: String?,
            password: String?
        ) {
            val intent = Intent(context, AuthAccountActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_PHONE, phone)
            intent.putExtra(INTENT_KEY_IN_USERNAME, username)
            intent.putExtra(INTENT_KEY_IN_PASSWORD, password)

            // 如果当前没有 Activity 对象，则添加一个新的任务栈的标记
            if (context !is Activity) {
                // Without NEW_TASK, calling startActivity from a non-Activity context throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Each lazy runs findViewById once and caches the result, so it must first be read after the
     * layout is set, or a null is kept for good.
     */
    private val usernameView: EditText? by lazy { findViewById(R.id.et_login_username) }
    private val passwordView: PasswordEditText? by lazy { findViewById(R.id.et_login_password) }
    private val loginPhoneView: AppCompatButton? by lazy { findViewById(R.id.btn_login_phone) }
    /**
     * These override members declared by AuthBasicActivity, supplying this layout's body container
     * and submit button.
     */
    override val bodyLayout: ViewGroup? by lazy { findViewById(R.id.ll_login_body) }
    override val commitView: SubmitButton? by lazy { findViewById(R.id.btn_login_commit) }

    override fun getLayoutId(): Int = R.layout.activity_login_username

    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .navigationBarColor(BaseR.color.white) // 设置导航栏颜色
    }

    private fun focusOnUsername() {
        // Focus is requested 300 ms later on the main thread, and the keyboard call is posted
        // again so it runs after the focus change.
        Handler(Looper.getMainLooper()).postDelayed({
            usernameView?.apply {
                requestFocus()
                post { showKeyboard(this) }
            }
        }, 300)
    }

    private fun handlePrivacyPolicy() {
        // Both dialog callbacks do the same thing, so the user name field regains focus whichever
        // one the dialog invokes.
        showPrivacyPolicyDialog(
            { focusOnUsername() },
            {
                focusOnUsername()
            }
        )
    }

    override fun initData() {
        super.initData()
        // Values passed through start() are set first; in pre-release or dev builds the fixed
        // values below overwrite them.
        usernameView?.setText(getString(INTENT_KEY_IN_USERNAME))
        passwordView?.setText(getString(INTENT_KEY_IN_PASSWORD))

        if (AppConfig.isPreRelease()) {
            usernameView?.setText("demo_user")
            passwordView?.setText("PASSWORD_PLACEHOLDER")
        } else if (AppConfig.isDev()) {
            usernameView?.setText("demo_user")
            passwordView?.setText("PASSWORD_PLACEHOLDER")
        }

        // length is null when the view is missing; the cursor only moves when there is text, so
        // "demo_user" puts it at 9.
        val length = usernameView?.text?.length
        if (length != null && length != 0) {
            // 将光标移动到末尾
            usernameView?.setSelection(length)
        }
        if (!AppUserManager.isPrivacyPolicyAcknowledged()) {
            handlePrivacyPolicy()
        }
    }

    override fun initView() {
        highlightLoginInfo()
        // All three clicks go to onClick, which tells the views apart by reference.
        setOnClickListener(commitView, loginPhoneView, loginWxView)
        passwordView?.setOnEditorActionListener(this)
        commitView?.let {
            // InputTextManager links the submit button's enabled state to the two fields, and
            // setAlphaWhenDisabled(false) keeps its look unchanged when disabled; onEditorAction
            // depends on that enabled state.
            InputTextManager.with(this)
                .addView(usernameView)
                .addView(passwordView)
                .setMain(it)
                .setAlphaWhenDisabled(false)
                .build()
        }

        // 进入页面自动获取焦点并显示软键盘
        focusOnUsername()

        // 华为渠道，审核中隐藏手机登录入口，提审时开启微信小程序登录入口
        if (ChannelManager.isHuawei() && AppConfigVersion.isReview) {
            loginPhoneView?.visibility = View.GONE
            loginWxView?.visibility = View.VISIBLE
        } else {
            loginPhoneView?.visibility = View.VISIBLE
            loginWxView?.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(view: View) {
        if (view === loginPhoneView) {
            // The phone number received by start() is forwarded, and this screen finishes so the
            // two login screens do not stack.
            AuthPhoneActivity.start(this, getString(INTENT_KEY_IN_PHONE), null)
            finish()
        } else if (view === loginWxView) {
            val checked = agreementCheckBox?.isChecked
            if (checked == true) {
                val appId = AppConfig.getPackageName()
                val appName = getString(R.string.app_name)
                val channel = Bridger.packageChannel.name
                val mpId = "gh_000000000000"
                // App id and name are URL-encoded because they are spliced into the query string;
                // the channel name goes in as it is.
                val path = "pages/home/login?formApp=true" +
                        "&applicationId=${Uri.encode(appId)}&applicationName=${Uri.encode(appName)}" +
                        "&platform=android&channel=${channel}"
                LogUtils.log("path: ", path)
                WXManager.launchMiniProgram(mpId, path, 0)
            } else {
                this.toast(R.string.common_login_agreement_privacy_hint)
                commitView?.reset()
            }
        } else if (view === commitView) {
            hideKeyboard(currentFocus)
            // A missing checkbox (null) counts as not agreed, just like an unchecked one.
            val checked = agreementCheckBox?.isChecked
            if (checked != true) {
                this.toast(R.string.common_login_agreement_privacy_hint)
                commitView?.reset()
                return
            }
            // Only the user name is checked here. showError(3000) puts the button in its error
            // state for 3000 ms, next to the shake animation.
            if (usernameView?.text.isNullOrEmpty()) {
                usernameView?.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim))
                commitView?.showError(3000)
                // 提示用户账号为空
                toast(R.string.common_username_input_error)
                return
            }

            // A click already runs on the UI thread, so this progress update happens at once.
            this@AuthAccountActivity.runOnUiThread {
                commitView?.showProgress()
            }
            val api = EasyHttp.post(this)
            // 内置的演示、审核账号只在测试版和开发版中使用，正式版按输入的账号密码登录
            val builtInAccounts = AppConfig.isPreRelease() || AppConfig.isDev()
            if (builtInAccounts && usernameView?.text.toString() == "demo_user") {
                api.api(
                    Login_Account().apply {
                        setUsername("demo_user")
                        setPassword("PASSWORD_PLACEHOLDER")
                    }
                )
            } else if (builtInAccounts && usernameView?.text.toString().startsWith("reviewer0")) {
                // The review flag is set before the request is sent, so it stays true even if this
                // login then fails.
                App.versionConfig.review = true
                api.api(
                    Login_Account().apply {
                        setUsername("player01")
                        setPassword("PASSWORD_PLACEHOLDER")
                    }
                )
            } else {
                api.api(
                    Login_Account().apply {
                        setUsername(usernameView?.text.toString().trim())
                        setPassword(passwordView?.text.toString().trim())
                    }
                )
            }
            // Failures run the proxy's own handling and then handleLoginFail. Successes pass the
            // status, message, token and id to handleLoginSuccess; the last two are null when data
            // is absent.
            api.request(object : HttpCallbackProxy<HttpData<Login_Account.Bean>>(this) {
                override fun onHttpFail(throwable: Throwable) {
                    super.onHttpFail(throwable)
                    handleLoginFail()
                }

                override fun onHttpSuccess(result: HttpData<Login_Account.Bean>) {
                    this@AuthAccountActivity.handleLoginSuccess(
                        result.status,
                        result.message,
                        result.data?.appToken,
                        result.data?.id
                    )
                }
            })
        }
    }

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Done action logs in, and only while the submit button exists and is enabled.
        // Returning true consumes the action; false leaves it to the editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val button = commitView
            if (button != null && button.isEnabled) {
                // 触发登录按钮点击事件
                onClick(button)
                return true
            }
        }
        return false
    }
}
