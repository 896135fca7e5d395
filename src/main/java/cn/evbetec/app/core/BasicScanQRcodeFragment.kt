/*
 * Base fragment that lets a web page start a QR scan and get a reply. An EventBus event from the
 * page stores the name of a JavaScript callback and opens the scanner activity. The launcher
 * registered in onViewCreated gets the scan result and passes it to onScanSuccess or onScanFailed,
 * which subclasses override. sendResultToJs then calls the stored callback in the web view. So
 * onViewCreated must run before a scan starts, and a callback must be set before results are sent.
 */
package cn.evbetec.app.core

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import cn.evbetec.app.biz.fd
import cn.evbetec.app.ui.activity.QRCodeScanMultiFormatActivity
import com.google.gson.Gson
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zw.jsbridge.BridgeLogger
import zw.jsbridge.event.CallScanQRcodeEvent
import zw.jsbridge.x5.X5WebView

abstract class BasicScanQRcodeFragment<A : AppActivity> : BasicFragment<A>() {

    /**
     * Name of the page's JavaScript function. It is set per scan request and read back through
     * callBack when building the script.
     */
    var callJSBack: String? = null

    val callBack: String?
        get() = callJSBack

    /**
     * Assigned only in onViewCreated, so launching a scan before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scanQrCodeLauncher: ActivityResultLauncher<Intent>

    override fun isRegisterEventBus() = true

    fun launchQrCodeScanner() {
        val intent = Intent(requireActivity(), QRCodeScanMultiFormatActivity::class.java)
        scanQrCodeLauncher.launch(intent)
    }

    /**
     * 前端调用，打开二维码扫描页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallScanQRcodeEvent(event: CallScanQRcodeEvent) {
        // The callback is stored before the scanner opens, so the result handler can answer the
        // function that asked for it.
        val callBack = event.scanQRCodeCB
        BridgeLogger.i("调用二维码扫描回调函数：$callBack")
        setCallBack(callBack)
        launchQrCodeScanner()
    }

    /**
     * Default hooks only pass a message to fd. Subclasses override them to act on the outcome.
     */
    open fun onScanFailed(errorMessage: String) {
        fd("二维码扫描失败: $errorMessage")
    }

    open fun onScanSuccess(scanResult: String) {
        fd("二维码扫描成功，结果: $scanResult")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scanQrCodeLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The scanner activity is expected to put its text under the "SCAN_RESULT" extra.
                val scanResult = result.data?.getStringExtra("SCAN_RESULT")
                // Even with RESULT_OK, a missing or empty extra is treated as a failure.
                if(scanResult.isNullOrEmpty()) {
                    onScanFailed("未获取到扫描结果")
                    return@registerForActivityResult
                }
                onScanSuccess(scanResult)
            } else {
                onScanFailed("扫描已取消或失败")
            }
        }
    }

    fun sendResultToJs(view: X5WebView?, resultData: Map<String, Any>) {
        // 将数据转换为JSON字符串
        val gson = Gson()
        // For example, mapOf("code" to 0) becomes {"code":0}, giving "javascript:cb({"code":0})"
        // when the callback is cb.
        val jsonResult = gson.toJson(resultData)

        // 构建JavaScript代码
        val js = "javascript:$callBack($jsonResult)"

        // 在主线程执行
        fd("Executing JS: $js")
        // If the fragment is detached, activity is null and no script runs.
        activity?.runOnUiThread {
            view?.evaluateJavascript(js, null)
        }
    }

    fun setCallBack(callBack: String) {
        this.callJSBack = callBack
    }
}
