/*
 * Base activity that finds the title bar lazily and builds the immersive status-bar config lazily,
 * then wires both in during initLayout. Title changes are mirrored into the title bar, and its
 * left button acts as back. HTTP callbacks drive one shared wait dialog plus toasts. The dialog is
 * reference-counted: onHttpStart calls showDialog, which increments dialogCount and, after 300 ms,
 * shows the dialog only if the count is still positive. onHttpEnd calls hideDialog, which
 * decrements the count and dismisses the dialog at zero. Opening and finishing activities skip
 * transition animations, and onDestroy drops the dialog.
 */
package cn.evbetec.app.core

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import cn.evbetec.app.http.model.HttpData
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import com.hjq.base.BaseActivity
import com.hjq.base.BaseDialog
import com.hjq.base.action.TitleBarAction
import com.hjq.base.action.ToastAction
import com.hjq.http.config.IRequestApi
import com.hjq.http.listener.OnHttpListener
import com.hjq.widget.dialog.WaitDialog
import org.greenrobot.eventbus.EventBus

abstract class AppActivity : BaseActivity(), ToastAction, TitleBarAction, OnHttpListener<Any> {

    /**
     * Cached by getTitleBar after the first lookup; it stays null when obtainTitleBar finds
     * nothing, so the lookup is repeated on later calls.
     */
    private var titleBar: TitleBar? = null

    /**
     * Built once by getStatusBarConfig, so an override of createStatusBarConfig only takes effect
     * on the first call.
     */
    private var immersionBar: ImmersionBar? = null

    private var dialog: BaseDialog? = null
    /**
     * Number of showDialog calls not yet matched by hideDialog; hideDialog never lets it go below
     * zero.
     */
    private var dialogCount: Int = 0

    override fun finish() {
        super<BaseActivity>.finish()
        // 添加这句代码去除返回过渡动画
        overridePendingTransition(0, 0)
    }

    /**
     * The first call searches the content view; any non-null result is reused afterwards.
     */
    override fun getTitleBar(): TitleBar? {
        if (this.titleBar == null) {
            this.titleBar = obtainTitleBar(getContentView())
        }
        return titleBar
    }

    override fun obtainTitleBar(group: ViewGroup?): TitleBar? {
        return super<TitleBarAction>.obtainTitleBar(group)
    }

    override fun getLeftTitle(): CharSequence? {
        return super<TitleBarAction>.getLeftTitle()
    }

    override fun getRightTitle(): CharSequence? {
        return super<TitleBarAction>.getRightTitle()
    }

    override fun getLeftIcon(): Drawable? {
        return super<TitleBarAction>.getLeftIcon()
    }

    override fun getRightIcon(): Drawable? {
        return super<TitleBarAction>.getRightIcon()
    }

    override fun setLeftTitle(title: CharSequence?) {
        super<TitleBarAction>.setLeftTitle(title)
    }

    override fun setRightTitle(title: CharSequence?) {
        super<TitleBarAction>.setRightTitle(title)
    }

    override fun setLeftTitle(@StringRes id: Int) {
        super<TitleBarAction>.setLeftTitle(id)
    }

    override fun setRightTitle(@StringRes id: Int) {
        super<TitleBarAction>.setRightTitle(id)
    }

    override fun setLeftIcon(drawable: Drawable?) {
        super<TitleBarAction>.setLeftIcon(drawable)
    }

    override fun setRightIcon(drawable: Drawable?) {
        super<TitleBarAction>.setRightIcon(drawable)
    }

    override fun setLeftIcon(@DrawableRes id: Int) {
        super<TitleBarAction>.setLeftIcon(id)
    }

    override fun setRightIcon(@DrawableRes id: Int) {
        super<TitleBarAction>.setRightIcon(id)
    }

    /**
     * Assigning the title property calls setTitle(CharSequence?) below, so a string resource also
     * reaches the TitleBar.
     */
    override fun setTitle(@StringRes id: Int) {
        title = getString(id)
    }

    /**
     * Sets the window title first, then copies it into the title bar when one exists.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        val titleBar: TitleBar? = getTitleBar()
        if (titleBar != null) {
            titleBar.setTitle(title)
        }
    }

    open fun isStatusBarEnabled(): Boolean {
        return true
    }

    open fun isStatusBarDarkFont(): Boolean {
        return true
    }

    /**
     * Subclasses override this to change status or navigation bar styling; it runs at most once
     * per activity, through getStatusBarConfig.
     */
    open fun createStatusBarConfig(): ImmersionBar {
        return ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont())
            .navigationBarColor(com.hjq.base.R.color.white).autoDarkModeEnable(true, 0.2f)
    }

    open fun getStatusBarConfig(): ImmersionBar {
        if (this.immersionBar == null) {
            this.immersionBar = createStatusBarConfig()
        }
        // The !! cannot fail, because the field was assigned just above whenever it was null.
        return immersionBar!!
    }

    override fun onLeftClick(titleBar: TitleBar) {
        onBackPressed()
    }

    override fun onRightClick(titleBar: TitleBar) {
        super<TitleBarAction>.onRightClick(titleBar)
    }

    override fun onTitleClick(titleBar: TitleBar) {
        super<TitleBarAction>.onTitleClick(titleBar)
    }


    /**
     * The listener is attached whether or not the status bar is enabled, but
     * ImmersionBar.setTitleBar runs only after init() and only when isStatusBarEnabled returns
     * true.
     */
    override fun initLayout() {
        super.initLayout()
        val titleBar: TitleBar? = getTitleBar()
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this)
        }
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init()

            // 初始化沉浸式状态栏
            if (titleBar != null) {
                ImmersionBar.setTitleBar(this, titleBar)
            }
        }

        //自动填充
        // Autofill is turned off for the whole window, including every child view.
        window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
    }

    /**
     * Each request start adds to dialogCount, so every start needs a matching onHttpEnd for the
     * count to return to zero.
     */
    override fun onHttpStart(api: IRequestApi) {
        showDialog()
    }

    override fun onHttpSuccess(result: Any) {
        // Only HttpData results produce a toast of their message; results of other types show
        // nothing.
        if (result is HttpData<*>) {
            toast(result.message)
        }
    }

    override fun onHttpFail(throwable: Throwable) {
        // Uses a fixed fallback text when the throwable carries no message.
        toast(throwable.message ?: "未知错误")
    }

    override fun onHttpEnd(api: IRequestApi) {
        hideDialog()
    }

    //控制对话框显示
    open fun showDialog() {
        // Nothing is counted on a finishing or destroyed activity.
        if (isFinishing || isDestroyed) return

        // 使用计数器管理对话框显示，避免频繁切换
        dialogCount++

        // 使用延迟，避免快速连续的网络请求频繁显示隐藏对话框
        postDelayed({
            // Example: a request that starts and ends within 300 ms takes dialogCount from 1 back
            // to 0, so this delayed task sees 0 and shows nothing.
            if (isFinishing || isDestroyed) return@postDelayed

            if (dialogCount > 0) {
                // The dialog is created inside the delayed task and reused for later requests.
                if (dialog == null) {
                    dialog = WaitDialog.Builder(this)
                        .setCancelable(false)
                        .create()
                }

                // 再次检查状态并确保dialog不为null
                if (!isFinishing && !isDestroyed && dialog != null) {
                    if (!dialog!!.isShowing) {
                        // If show() throws IllegalStateException, a fresh dialog is built and
                        // shown once more.
                        try {
                            dialog!!.show()
                        } catch (e: IllegalStateException) {
                            // 安全地处理异常，避免应用崩溃
                            Log.e("AppActivity", "Failed to show dialog: ${e.message}")
                            // 重新创建dialog并重试一次
                            dialog =
                                WaitDialog.Builder(this).setCancelable(false).create()
                            if (!isFinishing && !isDestroyed && dialog != null && !dialog!!.isShowing) {
                                dialog!!.show()
                            }
                        }
                    }
                }
            } else if (dialogCount <= 0) {
                dialog?.isShowing
            }
        }, 300)
    }

    /**
     * Decrements only while the count is positive, so extra calls leave it at zero; the dialog is
     * dismissed whenever the count is zero afterwards.
     */
    open fun hideDialog() {
        if (isFinishing || isDestroyed) return

        // 减少计数器，只有当计数为0时才真正隐藏对话框
        if (dialogCount > 0) {
            dialogCount--
        }

        if (dialogCount == 0) {
            if (dialog != null && dialog!!.isShowing) {
                dialog?.dismiss()
            }
        }
    }

    open fun isShowDialog(): Boolean {
        return null != dialog && dialog!!.isShowing
    }

    /**
     * A delayed show task still pending after this point returns early, because isDestroyed is
     * then true.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isShowDialog()) {
            // hideDialog returns early on a finishing activity, so the dialog is dismissed here
            dialog?.dismiss()
        }
        dialog = null
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        super<BaseActivity>.startActivityForResult(intent, requestCode, options)
        // 添加这句代码去除打开过渡动画
        overridePendingTransition(0, 0)
    }

    /**
     * Calling this twice registers only once; unregisterEventBus likewise does nothing when not
     * registered.
     */
    fun registerEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            return
        }
        EventBus.getDefault().register(this)
    }

    fun unregisterEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            return
        }
        EventBus.getDefault().unregister(this)
    }

}
