/*
 * Hosts a web page in an X5WebView inside a fragment and connects it to native features: file
 * picking behind a runtime permission prompt, QR scan results, links that open a new window, URL
 * change notices and the back key. The page's WebViewClient is installed by initX5Webview and
 * wraps whatever client the view already had. On each page start it writes the login token, push
 * cid and userId into the page's localStorage. Pages pass actions to the fragment as EventBus
 * events handled on the main thread; the fragment sends scan results back through sendResultToJs.
 * In dev builds a second chrome client also shows native dialogs for the JavaScript alert, confirm
 * and prompt calls.
 */
package cn.evbetec.app.core

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import cn.evbetec.app.R
import cn.evbetec.app.biz.AppUserManager
import cn.evbetec.app.biz.fd
import com.hjq.base.BaseDialog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.toast.Toaster
import com.hjq.widget.dialog.MessageDialog
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebHistoryItem
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import logging.LogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import zw.jsbridge.BridgeLogger
import zw.jsbridge.event.BlankTargetEvent
import zw.jsbridge.event.NotificationMessageEvent
import zw.jsbridge.event.SetHostEvent
import zw.jsbridge.event.UrlChangeEvent
import zw.jsbridge.util.openUrlWithSystemBrowser
import zw.jsbridge.webviewupload.WebViewFileFragmentUploader
import zw.jsbridge.x5.PaymentHandler
import zw.jsbridge.x5.X5WebView
import zw.jsbridge.x5.X5WebViewActivity

/**
 * mX5WebView and loadingProgressBar look up R.id.webview and R.id.pb_webview_loading in this
 * fragment's view, so the layout a subclass uses decides whether they resolve.
 */
abstract class BasicWebviewFragment<A : AppActivity> : BasicScanQRcodeFragment<A>() {
    /**
     * Host page URL: onUrlChanged compares every new URL with this value, and initX5Webview
     * compares each page's host with its host to decide where login data is written.
     */
    var mUrl: String? = null

    companion object {
        @JvmStatic
        fun logUserId(userId: String?) {
            LogUtils.log("验证userId = ", userId)
        }

        @JvmStatic
        fun onBrowserOpenSuccess() {
            println("打开浏览器成功")
        }

        @JvmStatic
        fun onBrowserOpenFailure() {
            println("打开浏览器失败")
            Toaster.showLong("没有安装浏览器")
        }

        /**
         * evaluateJavascript hands back the stored value JSON-encoded, so a missing key arrives as
         * the text "null"; only null and that text are logged as they are, and any real token is
         * masked.
         */
        @JvmStatic
        fun logToken(token: String?) {
            // 不在日志中输出 token 明文
            LogUtils.log("验证AppToken = ", if (token == null || token == "null") token else "***")
        }

        @JvmStatic
        fun logCid(cid: String?) {
            LogUtils.log("验证个推Cid = ", cid)
        }

    }

    private val registerEventBus = true

    /**
     * Holds the uploader that is waiting for a picker result; onActivityResult passes the result
     * to it and then clears it.
     */
    var fileUploader: WebViewFileFragmentUploader? = null

    /**
     * Release chrome client, chosen by initX5Webview when AppConfig.isDev() is false; it only
     * handles file choosing and asks for the image and video permissions.
     */
    val chromeClient: WebChromeClient = object : WebChromeClient() {

        /**
         * Web形式的文件选择器回调
         *
         * @param filePathCallback 文件上传完成回调接口
         * @param fileChooserParams 文件选择参数
         */
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?,
        ): Boolean {
            fd("onShowFileChooser -> $filePathCallback, $fileChooserParams")
            // 检查文件读写权限是否开启了
            if (XXPermissions.isGranted(requireActivity(), Permission.READ_MEDIA_IMAGES, Permission.READ_MEDIA_VIDEO)) {
                // 已经授权过.step1
                val mimeType: String? = fileChooserParams?.acceptTypes?.firstOrNull()

                // 调用文件上传选择器
                fileUploader = WebViewFileFragmentUploader(this@BasicWebviewFragment, filePathCallback, mimeType)
            } else {
                // 还没有授权
                permissionAuth(FileChooserPermissionCallback(this@BasicWebviewFragment, filePathCallback, fileChooserParams))
            }
            // Returning true tells the WebView the callback has been taken over, so the page waits
            // until the uploader or a permission denial answers it.
            return true
        }
    }
    /**
     * Dev-only chrome client: it shows JavaScript dialogs natively and asks for camera and audio
     * access along with media access when a file is chosen.
     */
    val debugChromeClient: WebChromeClient = object : WebChromeClient() {

        override fun onJsAlert(
            webView: WebView?,
            url: String?,
            message: String?,
            result: JsResult?,
        ): Boolean {
            // With no live activity no dialog can be shown, so the alert is cancelled at once,
            // which unblocks the page's script.
            if (activity == null || activity?.isFinishing == true) {
                result?.cancel(); return true
            } else {
                fd("onJsAlert -> $url, $message")

                AlertDialog.Builder(requireActivity(), android.R.style.Theme_DeviceDefault_Dialog_Alert).apply {
                    setTitle("提示")
                    setMessage(message)
                    // result.confirm runs only after the user taps OK, so the page's alert call
                    // stays blocked until then.
                    setPositiveButton("确定") { dialog: DialogInterface, _: Int ->
                        dialog.dismiss(); result?.confirm()
                    }
                    // The dialog can't be cancelled, so the OK button is the only way to release
                    // the JsResult.
                    setCancelable(false)
                }.create().show(); return true
            }
        }

        override fun onJsConfirm(
            webView: WebView?,
            url: String?, message: String?, result: JsResult?,
        ): Boolean {
            // Takes the activity only while it is not finishing; otherwise the confirm is
            // cancelled and reported as handled.
            val act = activity?.takeUnless { it.isFinishing } ?: run {
                result?.cancel(); return true
            }

            AlertDialog.Builder(act, android.R.style.Theme_DeviceDefault_Dialog_Alert).apply {
                setTitle("JS-Confirm")
                setMessage(message)
                setPositiveButton("确定") { _, _ -> result?.confirm() }
                setNegativeButton("取消") { _, _ -> result?.cancel() }
                // Back or an outside tap counts as Cancel, so the page's confirm() gets false.
                setOnCancelListener { result?.cancel() }
            }.show(); return true
        }

        override fun onJsPrompt(
            webView: WebView?, url: String?,
            message: String?, defaultValue: String?, result: JsPromptResult?,
        ): Boolean {

            val act = activity?.takeUnless { it.isFinishing } ?: run {
                result?.cancel(); return true
            }

            // The input field starts with the page's default value, so tapping OK without typing
            // returns that value to prompt().
            val et = EditText(act).apply {
                setText(defaultValue)
            }

            AlertDialog.Builder(act, android.R.style.Theme_DeviceDefault_Dialog_Alert).apply {
                setTitle(message)
                setView(et)
                // The text in the field when OK is tapped becomes the return value of the page's
                // prompt() call.
                setPositiveButton("确定") { _, _ -> result?.confirm(et.text.toString()) }
                setNegativeButton("取消") { _, _ -> result?.cancel() }
                setOnCancelListener { result?.cancel() }
            }.show(); return true
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?,
        ): Boolean {
            // Unlike the release client, this checks four permissions, camera and audio included,
            // before it opens the picker without asking.
            fd("onShowFileChooser -> $filePathCallback, $fileChooserParams")
            // 检查文件读写权限是否开启了
            if (XXPermissions.isGranted(
                    requireActivity(),
                    Permission.CAMERA,
                    Permission.READ_MEDIA_IMAGES,
                    Permission.READ_MEDIA_VIDEO,
                    Permission.READ_MEDIA_AUDIO
                )
            ) {
                // 已经授权过.step1
                val mimeType: String? = fileChooserParams?.acceptTypes?.firstOrNull()
                // 调用文件上传选择器
                fileUploader = WebViewFileFragmentUploader(this@BasicWebviewFragment, filePathCallback, mimeType)
            } else {
                // 还没有授权
                permissionAuth(DebugFileChooserPermissionCallback(this@BasicWebviewFragment, filePathCallback, fileChooserParams),
                    includeCamera = true, includeAudio = true)
            }
            // Returns true for the same reason as the release client: the callback is answered
            // later by the uploader or by onDenied with null.
            return true
        }
    }

    /**
     * Permission result for the dev chooser. It creates the uploader when access is granted and
     * otherwise answers the page with null so its chooser is released.
     */
    private class DebugFileChooserPermissionCallback(private val fragment: BasicWebviewFragment<*>,
                                                private val callback: ValueCallback<Array<Uri>>?,
                                                private val fileChooserParams: WebChromeClient.FileChooserParams?
    ) : OnPermissionCallback {
        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
            // Proceeds only when the granted list holds images, video and audio. CAMERA is not in
            // this check, so a grant without the camera still opens the picker.
            if (permissions.isNotEmpty() && permissions.containsAll(mutableListOf(Permission.READ_MEDIA_IMAGES, Permission.READ_MEDIA_VIDEO, Permission.READ_MEDIA_AUDIO))) {
                // 已经获取过权限.step2
                val mimeType: String? = fileChooserParams?.acceptTypes?.firstOrNull()
                // 调用文件上传选择器
                fragment.fileUploader = WebViewFileFragmentUploader(fragment, callback, mimeType)
            }
        }
        /**
         * Both branches pass null to the callback, which the WebView takes as a cancelled pick; a
         * permanent denial also opens the system permission settings page.
         */
        override fun onDenied(permissions: List<String?>, doNotAskAgain: Boolean) {
            if (doNotAskAgain) {
                Toaster.showLong("权限已被永久拒绝")
                XXPermissions.startPermissionActivity(fragment.requireActivity())
                callback?.onReceiveValue(null)
            } else {
                Toaster.showLong("文件读写权限未授权")
                callback?.onReceiveValue(null)
            }
        }
    }

    /**
     * Permission result for the release chooser, with the same structure as the dev one but
     * needing only the image and video permissions.
     */
    private class FileChooserPermissionCallback(private val fragment: BasicWebviewFragment<*>,
                                                private val callback: ValueCallback<Array<Uri>>?,
                                                private val fileChooserParams: WebChromeClient.FileChooserParams?
    ) : OnPermissionCallback {
        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
            // If the granted list lacks either media permission, this method does nothing and no
            // uploader is created.
            if (permissions.isNotEmpty() && permissions.containsAll(mutableListOf(Permission.READ_MEDIA_IMAGES, Permission.READ_MEDIA_VIDEO))) {
                // 已经获取过权限.step2
                val mimeType: String? = fileChooserParams?.acceptTypes?.firstOrNull()
                // 调用文件上传选择器
                fragment.fileUploader = WebViewFileFragmentUploader(fragment, callback, mimeType)
            }
        }
        /**
         * null is passed in both cases so the page's file input is released; only a permanent
         * denial also sends the user to the settings page.
         */
        override fun onDenied(permissions: List<String?>, doNotAskAgain: Boolean) {
            if (doNotAskAgain) {
                Toaster.showLong("权限已被永久拒绝")
                XXPermissions.startPermissionActivity(fragment.requireActivity())
                callback?.onReceiveValue(null)
            } else {
                Toaster.showLong("文件读写权限未授权")
                callback?.onReceiveValue(null)
            }
        }
    }

    /**
     * The lazy lookup runs once and keeps its result, so if the view does not exist at first
     * access the null is kept from then on.
     */
    private val loadingProgressBar: ProgressBar? by lazy { view?.findViewById<ProgressBar>(R.id.pb_webview_loading) }

    /**
     * 0 means not set; setStatusBarColorIfNeeded then uses white.
     */
    var statusBarColor = 0

    /**
     * Open so subclasses can supply another view; the !! throws if the layout has no R.id.webview.
     */
    open val mX5WebView: X5WebView by lazy { findViewById<X5WebView>(R.id.webview)!! }

    /**
     * Time of the last back press that showed the exit hint, in milliseconds, with -1 meaning
     * there has been none yet.
     */
    var lastBackPressTime: Long = -1

    // 返回键：WebView 无法后退时，两秒内再按一次退出
    val onBackPress: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        // A press first tries to go back in the WebView history. Only when that fails does the
        // double-press rule apply. Example: presses at 1000 and 2500 ms are 1500 ms apart, under
        // 2000, so the activity finishes. Presses at 1000 and 3500 ms are 2500 ms apart, so the
        // hint shows again and the timer restarts at 3500.
        override fun handleOnBackPressed() {
            if (!handleWebviewBackPressed()) {
                val currentTimeMillis = System.currentTimeMillis()
                if (lastBackPressTime != -1L && currentTimeMillis - lastBackPressTime < 2000L) {
                    requireActivity().finish()
                    return
                }
                Toaster.show("再按一次退出")
                lastBackPressTime = currentTimeMillis
            }
        }
    }

    /**
     * Limits the loading spinner to the first page: onPageStarted shows it only while this is
     * true, and the first onPageFinished clears it.
     */
    private var isInitialLoad = true // 标识是否是初次加载

    /**
     * Compares with the host URL mUrl, not with the previous page. Any URL that differs from mUrl
     * posts an event. Because this runs from shouldOverrideUrlLoading, onPageStarted and
     * onPageFinished, one navigation can post up to three events. Nothing is posted while mUrl is
     * unset.
     */
    private fun onUrlChanged(newUrl: String?) {
        if (newUrl == null || mUrl == null) {
            return
        }
        BridgeLogger.i("URL 变化为:$mUrl -> $newUrl")
        if (!mUrl.equals(newUrl)) {
            EventBus.getDefault().post(UrlChangeEvent(mUrl, newUrl))
        }
    }

    /**
     * 自定义权限申请：与默认的只有 允许/拒绝 两个按钮相比，这里只有一个 允许 按钮
     *
     * @param callback 权限申请回调
     */
    fun permissionAuth(callback: OnPermissionCallback,
                               includeCamera: Boolean = false,
                               includeAudio: Boolean = false) {

        val storeTitle = "存储权限使用说明"
        val storeMsg = "存储权限使用说明\n用户app写入/下载/保存/读取/修改/删除图片、视频、文件等信息"
        val cameraTitle = "相机权限使用说明"
        val cameraMsg = "相机权限使用说明\n用户app用于拍照/录视频"
        val audioTitle = "录音权限使用说明"
        val audioMsg = "录音权限使用说明\n用户app用于采集声音"
        val cameraAudioTitle = "相机和录音权限使用说明"
        val cameraAudioMsg = "相机和录音权限使用说明\n用户app用于拍照/录视频和采集声音"
        var title = storeTitle
        var message = storeMsg

        // Picks the explanation text: camera and audio together get the combined text, each alone
        // gets its own, and neither gets the storage text.
        if (includeCamera && includeAudio) {
            title = cameraAudioTitle
            message = cameraAudioMsg
        } else if (includeCamera) {
            title = cameraTitle
            message = cameraMsg
        } else if (includeAudio) {
            title = audioTitle
            message = audioMsg
        }

        // A single-button, non-cancellable dialog. Auto-dismiss is off, so onConfirm has to
        // dismiss it before the system permission request starts.
        MessageDialog.Builder(requireActivity())
            .setTitle(title)
            .setMessage(message)
            .setConfirm("确定")
            .setAutoDismiss(false)
            .setCancelable(false)
            .setCancelVisible(false) // 隐藏取消按钮
            .setListener(object : MessageDialog.OnListener {
                override fun onCancel(dialog: BaseDialog?) {
                    super.onCancel(dialog)
                }
                // Image and video access are always requested; CAMERA and READ_MEDIA_AUDIO are
                // added by the flags, and the callback gets the outcome.
                override fun onConfirm(dialog: BaseDialog?) {
                    dialog?.dismiss()
                    XXPermissions.with(this@BasicWebviewFragment.requireActivity())
                        // 存储权限
                        .permission(Permission.READ_MEDIA_IMAGES).permission(Permission.READ_MEDIA_VIDEO).apply {
                            if (includeCamera) {
                                // 相机权限
                                permission(Permission.CAMERA)
                            }
                            if (includeAudio) {
                                // 录音权限
                                permission(Permission.READ_MEDIA_AUDIO)
                            }
                        }
                        .request(callback)
                }
            }).show()

    }

    /**
     * Returns the constant above, which keeps this fragment registered for the EventBus handlers
     * below.
     */
    override fun isRegisterEventBus(): Boolean {
        return registerEventBus
    }

    /**
     * The uploader is cleared after every result, so a later result can't reach a picker that has
     * already been answered.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fileUploader?.onActivityResult(requestCode, resultCode, data)
        fileUploader = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlankTargetEvent(event: BlankTargetEvent) {
        // Opens the link in a new X5WebViewActivity and passes the current token, or an empty
        // string when there is no login.
        X5WebViewActivity.newInstance(
            this.requireActivity(),
            event.url,
            event.title,
            AppUserManager.getToken() ?: "",
            event.uaHiddenTab
        )
    }

    /**
     * 网页推送的通知消息，以临时消息框显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotificationMessageEvent(event: NotificationMessageEvent) {
        // Title and content are joined with a newline into one toast.
        Toaster.show(event.title + "\n" + event.content)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHostSetEventEvent(event: SetHostEvent) {
        BridgeLogger.i("切换webview主页地址：${event.host}")
        // An empty host is ignored; otherwise the page loads at once, and mUrl stays unchanged.
        if (!TextUtils.isEmpty(event.host)) {
            mX5WebView.loadUrl(event.host)
        }
    }

    override fun onScanFailed(errorMessage: String) {
        super.onScanFailed(errorMessage)

        // Sends the failure to the page as {status:false, msg:<error>, data:{}} so the script can
        // branch on status.
        sendResultToJs(mX5WebView,
            mapOf(
                "status" to false,
                "msg" to errorMessage,
                "data" to mapOf<String, Any>()
            )
        )
    }

    override fun onScanSuccess(scanResult: String) {
        super.onScanSuccess(scanResult)

        // A success is sent as {status:true, msg, data:{result:<scanned text>}}.
        sendResultToJs(mX5WebView,
            mapOf(
                "status" to true,
                "msg" to "扫描成功",
                "data" to mapOf<String, Any>(
                    "result" to scanResult
                )
            )
        )
    }

    fun getHostUrl(): String? {
        return mUrl
    }

    /**
     * 设置 mUrl
     *
     * @param url
     */
    fun setHostUrl(url: String) {
        // Empty or null input leaves the previous host URL in place.
        if (TextUtils.isEmpty(url)) return
        mUrl = url
    }

    /**
     * 设置状态栏颜色，未设置时使用白色
     */
    fun setStatusBarColorIfNeeded() {
        // A stored value of 0, which is also fully transparent, is treated as unset and gives
        // white.
        requireActivity().window.statusBarColor = if (statusBarColor == 0) {
            Color.WHITE
        } else {
            statusBarColor
        }
    }

    /**
     * 将 cid 写入 mX5WebView 的 localStorage
     *
     * @param cid 推送 cid
     */
    fun writeCidToLocalStorage(cid: String) {
        fd("将 cid 写入 mX5WebView 的 localStorage -> $cid")
        // JSONObject.quote turns the cid into a quoted, escaped JS string literal, so ab"c is
        // written as "ab\"c" and cannot end the script early.
        mX5WebView.evaluateJavascript(
            "javascript:localStorage.setItem('app-push-cid', " +
                "${JSONObject.quote(cid)});"
        ) {
            // Reads the key back only after the write has run, so the log shows what the page now
            // sees.
            mX5WebView.evaluateJavascript(
                "javascript:localStorage.getItem('app-push-cid');"
            ) { logCid(it) }
        }
    }

    /**
     * 将 token 写入 mX5WebView 的 localStorage
     *
     * @param token 用户 token
     */
    fun writeTokenToLocalStorage(token: String) {
        fd("将 token 写入 mX5WebView 的 localStorage")
        // Written the same way as the cid; the read-back goes through logToken, which masks the
        // value.
        mX5WebView.evaluateJavascript(
            "javascript:localStorage.setItem('AppToken', " +
                    "${JSONObject.quote(token)});"
        ) {
            mX5WebView.evaluateJavascript(
                "javascript:localStorage.getItem('AppToken');"
            ) { logToken(it) }
        }
    }

    /**
     * 将 userId 写入 mX5WebView 的 localStorage
     *
     * @param userId
     */
    fun writeUserIdToLocalStorage(userId: Int) {
        fd("将 userId 写入 mX5WebView 的 localStorage -> $userId")
        // The Int is placed inside single quotes, so localStorage holds it as text, for example
        // '42'.
        mX5WebView.evaluateJavascript(
            "javascript:localStorage.setItem('userId', " +
                "'$userId');"
        ) {
            mX5WebView.evaluateJavascript(
                "javascript:localStorage.getItem('userId');"
            ) { logUserId(it) }
        }
    }

    /**
     * 处理返回按钮
     *
     */
    fun handleBackPress(): Boolean {
        // Only tries WebView history; it never finishes the activity, unlike onBackPress.
        return handleWebviewBackPressed()
    }

    /**
     * 处理通知等内部传递过来的 url 的处理
     */
    fun handleIntentURI() {
        // Reads the extras "url" and "openUrlInApp"; the flag counts as false when there are no
        // extras.
        val bundle = requireActivity().intent.extras

        val intentURI = bundle?.getString("url")
        val openUrlInAppIntent = bundle != null && bundle.getBoolean("openUrlInApp")

        BridgeLogger.i("intent extras: url -> $intentURI , openUrlInAppIntent -> $openUrlInAppIntent")

        if (!TextUtils.isEmpty(intentURI)) {
            if (openUrlInAppIntent) {
                // X5WebView
                if (!intentURI.equals(mX5WebView.url)) {
                    // Loads only when the URL differs from the page on screen, so the same link
                    // delivered twice does not reload.
                    mX5WebView.loadUrl(intentURI)
                }
            } else {
                // 使用系统浏览器打开
                intentURI?.let {
                    // Without the in-app flag the link goes to an external browser; if none opens,
                    // a toast says no browser is installed.
                    openUrlWithSystemBrowser(
                        requireActivity(),
                        it,
                        { onBrowserOpenSuccess() },
                        { onBrowserOpenFailure() }
                    )
                }
            }
        }
    }

    /**
     * WebView 可以后退时返回上一页
     *
     * @return 是否已处理
     */
    fun handleWebviewBackPressed(): Boolean {
        // Returns true only after goBack() is actually called, which needs both canGoBack() and a
        // history index of 1 or more. Example: at index 0 it returns false and the back key falls
        // through to the exit rule.
        if (mX5WebView.canGoBack()) {
            // 获取 WebView 的历史列表
            val backForwardList = mX5WebView.copyBackForwardList()
            // 获取当前历史项的位置
            val index = backForwardList.currentIndex
            // 获取当前 X5WebView URL
            val currentItem: WebHistoryItem = backForwardList.currentItem
            BridgeLogger.i("X5WebView当前路径..." + currentItem.originalUrl)
            if (index >= 1) {
                val backItem = backForwardList.getItemAtIndex(index - 1)
                BridgeLogger.i("X5WebView上一级路径..." + backItem.originalUrl)
                mX5WebView.goBack() // 返回上一页
                return true
            }
        }
        return false
    }

    fun initX5Webview(url: String?) {
        mX5WebView.loadUrl(url)
        // 保持原有的WebViewClient，以便兼容其他设置
        val existingWebViewClient = mX5WebView.webViewClient
        // The new client passes onPageStarted and onPageFinished on to the previous client;
        // shouldOverrideUrlLoading and onReceivedSslError are handled here alone.
        mX5WebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                // 调用原有的WebViewClient
                existingWebViewClient?.onPageStarted(webView, url, favicon)
                // Spinner only on the first load, so in-page navigation does not flash it.
                if (isInitialLoad) {
                    loadingProgressBar?.visibility = View.VISIBLE // 显示加载动画
                }
                // 登录信息只写入与主页同一 host 的页面，站外页面的脚本读不到
                val ownPage = url != null && Uri.parse(url).host == Uri.parse(mUrl ?: "").host
                // 在页面开始加载时写入token
                val token = AppUserManager.getToken()
                if (ownPage && !token.isNullOrEmpty()) {
                    writeTokenToLocalStorage(token)
                }
                // 在页面开始加载时写入cid
                val clientId = AppUserManager.getClientId()
                if (ownPage && !clientId.isNullOrEmpty()) {
                    writeCidToLocalStorage(clientId)
                }
                // 在页面开始加载时写入userId
                val userId = AppUserManager.getUserId()
                // A userId of 0 is treated as no login and is not written.
                if (ownPage && userId != 0) {
                    writeUserIdToLocalStorage(userId)
                }
                // 记录页面开始加载的日志
                LogUtils.log("BasicWebviewFragment onPageStarted -> ", url)
                // Runs after the storage writes have been queued.
                onUrlChanged(url) // 页面开始加载时调用
            }

            override fun onPageFinished(webView: WebView?, url: String?) {
                // 调用原有的WebViewClient
                existingWebViewClient?.onPageFinished(webView, url)
                // Hidden on every finish, which also covers pages that did not show it.
                loadingProgressBar?.visibility = View.GONE // 隐藏加载动画
                // 检查页面加载是否完成
                if (isInitialLoad) {
                    isInitialLoad = false // 将标识设置为 false，表示页面已经加载完成
                }
                // 注入JavaScript代码进行判断 WebViewJavascriptBridge 是否存在
                LogUtils.log("BasicWebviewFragment onPageFinished -> ", url)
                // Only logs whether the page defines WebViewJavascriptBridge; the result does not
                // change anything.
                mX5WebView.evaluateJavascript(
                    "javascript:typeof WebViewJavascriptBridge !== 'undefined'"
                ) { BridgeLogger.i("WebViewJavascriptBridge available: $it") }
                onUrlChanged(url) // 页面加载完成时调用
            }

            override fun shouldOverrideUrlLoading(
                webView: WebView, request: WebResourceRequest,
            ): Boolean {
                val url = request.url.toString()
                // An empty URL is blocked by returning true; a non-empty one is checked for a
                // payment link first.
                if (!TextUtils.isEmpty(url)) {
                    LogUtils.log("BasicWebviewFragment shouldOverrideUrlLoading -> ", url)
                    onUrlChanged(url) // 判断 url 是否改变

                    // 拦截支付链接并处理跳转支付
                    if (PaymentHandler.handlePayment(requireActivity(), url)) {
                        // The payment handler has taken the link, so the WebView does not load it.
                        return true
                    }

                    return false
                } else {
                    // Returning false lets the WebView load the URL itself.
                    return true
                }
            }

            override fun onReceivedSslError(
                webView: WebView?,
                handler: SslErrorHandler?,
                error: SslError?,
            ) {
                // 证书校验失败时取消加载
                handler?.cancel()
                // The handler was cancelled above, so pages whose certificate fails never load,
                // and only the error code is logged.
                fd("X5WebView SSL 证书错误，已取消加载: " + error?.primaryError)
            }
        } // end WebViewClient

        // The choice is made after every other client setting, so dev builds get the JS dialogs
        // and the camera and audio file chooser.
        if (AppConfig.isDev()) {
            mX5WebView.webChromeClient = debugChromeClient
        } else {
            mX5WebView.webChromeClient = chromeClient
        }
    }

}
