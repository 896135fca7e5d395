/*
 * Shared base for login screens. On a tap outside the focused text field it hides the soft
 * keyboard, and while the keyboard is open it slides the body layout up by the submit button's
 * height. It also handles privacy-policy consent through a checkbox, a confirmation dialog and
 * tappable links in text, and saves the choice in AppUserManager. Subclasses supply commitView and
 * bodyLayout. A normal login and a mini-program login event both end the same way: mark the policy
 * agreed, initialise the SDKs and NetConfig, store the app token, then go to the home screen.
 */
package cn.evbetec.app.ui.activity.auth

import android.animation.ObjectAnimator
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import cn.evbetec.app.R
import cn.evbetec.app.biz.AppUserManager
import cn.evbetec.app.biz.fd
import cn.evbetec.app.core.App
import cn.evbetec.app.core.AppConfig
import cn.evbetec.app.core.AppConfigVersion
import cn.evbetec.app.core.BasicActivity
import cn.evbetec.app.event.WXMiniProgramLoginEvent
import cn.evbetec.app.http.NetConfig
import cn.evbetec.app.other.PrivacyPolicyHost
import cn.evbetec.app.ui.activity.privacy.PrivacyActivity
import cn.evbetec.app.ui.widget.AgreementView
import com.hjq.base.BaseDialog
import com.hjq.widget.view.SubmitButton
import dialog.PrivacyDialog
import logging.LogUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Abstract because each concrete screen must supply the submit button and the layout that moves
 * with the keyboard.
 */
abstract class AuthBasicActivity : BasicActivity(), PrivacyPolicyHost.PrivacyPolicyCallback {

    /**
     * Each view is looked up once, on first access, and is null if the layout lacks that id. The
     * checkbox and the info text are searched only inside agreementView, so both are null when
     * agreementView is absent.
     */
    val agreementView: AgreementView? by lazy {
        findViewById(R.id.av_agreement)
    }
    val agreementCheckBox: AppCompatCheckBox? by lazy {
        agreementView?.findViewById(R.id.cb_agreement)
    }
    val tvLoginInfo: AppCompatTextView? by lazy {
        agreementView?.findViewById(R.id.tv_login_info)
    }
    val loginWxView: AppCompatButton? by lazy {
        findViewById(R.id.btn_login_wx)
    }

    /**
     * Duration in milliseconds, shared by the keyboard open and close animations.
     */
    private val animTime = 300

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is examined. The event is always passed on to super, so the tap still
        // reaches the view under it after the keyboard is hidden.
        if (ev != null) { // 获取触摸动作（如按下、滑动，抬起等）
            // 当手指按下的时候
            if (ev.action == MotionEvent.ACTION_DOWN) {
                // 获取当前获得焦点的View
                val focusView = currentFocus
                // True only when the focused view is an EditText and the touch lies outside its
                // bounds, so taps inside the field keep it focused.
                if (isShouldHideKeyboard(focusView, ev)) {
                    hideKeyboardFromWindow(currentFocus)
                    if (focusView != null) {
                        focusView.clearFocus()
                    }
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun isInitSoftKeyboard(): Boolean {
        return true
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        hideKeyboard(currentFocus)
    }

    override fun onSoftKeyboardOpened(keyboardHeight: Int) {
        // Slides from 0 to minus the submit button's height. For example, a 48 px button gives
        // translationY -48. If commitView is null, or not yet measured, the target is 0 and
        // nothing moves.
        bodyLayout?.let { container ->
            val animator = ObjectAnimator.ofFloat(
                container,
                "translationY",
                0f,
                -(commitView?.height?.toFloat() ?: 0f)
            )
            animator.duration = animTime.toLong()
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.start()
        }
    }

    override fun onSoftKeyboardClosed() {
        // Starts from the current translationY rather than the open target, so closing the
        // keyboard mid-animation reverses smoothly from wherever the layout is.
        bodyLayout?.let { container ->
            val animator = ObjectAnimator.ofFloat(
                container,
                "translationY",
                container.translationY,
                0f
            )
            animator.duration = animTime.toLong()
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.start()
        }
    }

    /**
     * Compares the touch point with the field's rectangle in window coordinates. For example, a
     * 200x50 field at (100,400): a touch at (150,420) is inside and gives false, and (150,500)
     * gives true. The comparisons are strict, so a touch exactly on an edge counts as outside. A
     * null or non-EditText focus gives false.
     */
    private fun isShouldHideKeyboard(view: View?, event: MotionEvent): Boolean {
        if (view is EditText) {
            val location = intArrayOf(0, 0)
            view.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + view.height
            val right = left + view.width
            return !(event.x > left && event.x < right
            && event.y > top && event.y < bottom)
        }
        return false
    }

    override fun initData() {
        // Every toggle of the checkbox writes the consent flag straight away, whether checked or
        // unchecked.
        agreementCheckBox?.setOnCheckedChangeListener(object : OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                AppUserManager.setPrivacyPolicyAgreed(isChecked)
            }
        })
        postDelayed({
            // The privacy host is attached 500 ms after initData, with this activity as its
            // callback.
            PrivacyPolicyHost.attach(this).callback = this
        }, 500)
    }

    fun showPrivacyPolicyDialog(onConfirm: () -> Unit, onCancel: () -> Unit) {
        val text = "请你务必审慎阅读、充分理解用户协议和隐私政策各条款，包括但不限于用户注意事项、用户行为规范以及为了向你提供服务而收集、使用、存储你个人信息的情况等。你可阅读《用户服务协议》和《隐私权政策》了解详细信息。我们将按照您同意的条款使用您的个人信息，以便为您提供服务。"
        val privacy = SpannableString(text)
        // Both titles occur in the literal above, so these indexes are found. The span end is
        // start plus title length, so each link covers exactly the bracketed title.
        val agreementStart = text.indexOf("《用户服务协议》")
        val privacyStart = text.indexOf("《隐私权政策》")
        // Both links open the same page through toPrivacyPolicy and differ only in the range they
        // cover.
        privacy.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                toPrivacyPolicy()
            }
            // 修改文字颜色和是否显示下划线
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@AuthBasicActivity, R.color.widget_common_accent_color)
                ds.setUnderlineText(false)
            }
        }, agreementStart, agreementStart + "《用户服务协议》".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacy.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                toPrivacyPolicy()
            }
            // 修改文字颜色和是否显示下划线
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@AuthBasicActivity, R.color.widget_common_accent_color)
                ds.setUnderlineText(false)
            }
        }, privacyStart, privacyStart + "《隐私权政策》".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val builder = PrivacyDialog.Builder(this)
        builder.setTitle("服务协议和隐私权政策")
        builder.setContent(privacy)
        builder.setHint("如您同意此政策，请点击“同意”并开始使用我们的产品和服务，我们尽全力保护您的个人信息安全。")
        builder.listener = object : PrivacyDialog.Listener {
            override fun onConfirm(dialog: BaseDialog?) {
                fd("onConfirm -> 同意隐私政策")
                // 保存状态：同意隐私政策
                AppUserManager.setPrivacyPolicyAcknowledged(true)
                AppUserManager.setPrivacyPolicyAgreed(true)
                App.initGetuiSdk()
                dialog?.dismiss()
                if (!AppConfig.isDouyin()) {
                    agreementCheckBox?.isChecked = true
                }
                onConfirm.invoke()
            }

            override fun onCancel(dialog: BaseDialog?) {
                // Cancel stores nothing and only dismisses before handing control back to the
                // caller.
                dialog?.dismiss()
                onCancel.invoke()
            }
        }
        builder.show()
    }

    fun toPrivacyPolicy() {
        // Every link in the dialog and in the login info text comes here and opens the one URL
        // from AppConfig.
        PrivacyActivity.start(this, AppConfig.getAppPrivacyUrl())
    }

    // 登录失败渲染
    fun handleLoginFail() {
        // Both delays count from this call: the error state shows at 1 s and the button resets at
        // 3 s.
        postDelayed({ commitView?.showError(500) }, 1000)
        postDelayed({ commitView?.reset() }, 3000)
    }

    // 登录成功渲染
    fun handleLoginSuccess(
        success: Boolean,
        errorMsg: String?,
        appToken: String?,
        userId: Int?
    ) {
        // On failure the message is toasted only if present. The error state shows immediately and
        // the button resets after 3 s, so the user can retry.
        if (!success) {
            errorMsg?.let {
                toast(errorMsg)
            }
            commitView?.showError()
            postDelayed({ commitView?.reset() }, 3000)
            return
        }
        // The order matters: consent is set and the private SDK initialised before NetConfig is
        // initialised and then given the token and user id.
        AppUserManager.setPrivacyPolicyAgreed(true)
        App.initPrivateSdk(application)
        NetConfig.init()
        NetConfig.updateAppToken(appToken, userId)
        fd("登录成功 -> userId = $userId")
        toast("登录成功")

        // 拉取必要的数据
        if (AppConfigVersion.isProduct) {
            // Production builds fetch the required data before leaving. The callbacks switch to
            // the UI thread for the button. On fetch failure the button stays in its error state
            // and the user remains on this screen.
            fetchAllData({
                runOnUiThread { commitView?.showSucceed() }
                postDelayed({ jumpToHome() }, 100)
            }, {
                runOnUiThread { commitView?.showError() }
                toast("网络异常，请稍后再试")
            })
        } else {
            // Non-production builds skip the fetch and go home 100 ms after showing success.
            runOnUiThread { commitView?.showSucceed() }
            postDelayed({ jumpToHome() }, 100)
        }
    }

    // 高亮标识 《用户协议》《隐私政策》
    fun highlightLoginInfo() {
        // Spans are placed around the two titles found in the login_info string resource.
        val text = getString(R.string.login_info)
        val privacy = SpannableString(text)
        val agreementStart = text.indexOf("《用户协议》")
        val privacyStart = text.indexOf("《隐私政策》")
        privacy.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                toPrivacyPolicy()
            }
            // 修改文字颜色和是否显示下划线
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@AuthBasicActivity, R.color.widget_common_accent_color)
                ds.setUnderlineText(false)
            }
        }, agreementStart, agreementStart + "《用户协议》".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacy.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                toPrivacyPolicy()
            }
            // 修改文字颜色和是否显示下划线
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@AuthBasicActivity, R.color.widget_common_accent_color)
                ds.setUnderlineText(false)
            }
        }, privacyStart, privacyStart + "《隐私政策》".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvLoginInfo?.text = privacy
        // LinkMovementMethod is what lets the ClickableSpans receive taps in this TextView.
        tvLoginInfo?.setMovementMethod(LinkMovementMethod.getInstance())
    }

    // 登录按钮
    abstract val commitView: SubmitButton?

    // 键盘弹起, 界面往上移动
    abstract val bodyLayout: ViewGroup?

    // 微信小程序登录回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWXMiniProgramLogin(event: WXMiniProgramLoginEvent) {
        val extraData = event.extraData
        // extraData is used as the app token, so only its presence is logged
        LogUtils.log("收到小程序登录事件，extraData: ", extraData?.let { "***" })
        // A null or empty extraData is ignored without feedback. Otherwise the same setup as a
        // normal login runs, with no user id and no data fetch, and the screen goes straight to
        // home.
        if (extraData?.isNotEmpty() == true) {
            showDialog()
            // 先同意隐私协议
            AppUserManager.setPrivacyPolicyAgreed(true)
            App.initPrivateSdk(application)
            NetConfig.init()
            NetConfig.updateAppToken(extraData, null)
            toast("登录成功")
            jumpToHome()
        }
    }
}
