/*
 * An X5 WebView that turns page-side bridge calls into handler calls. The JavaScript interface
 * object only posts each call to the view's thread. callHandler then looks the name up in Bridge,
 * and the handler answers through a callback that posts sendResult, which runs the page's named
 * callback function with the JSON result. A missing handler is answered through the same callback
 * with a failed ResultResponse. JavaScript and DOM storage are turned on at construction, before
 * any page can load.
 */
package zw.jsbridge.x5

import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.tencent.smtt.sdk.WebView
import zw.jsbridge.BridgeLogger
import zw.jsbridge.ResultResponse
import zw.jsbridge.core.Bridge
import zw.jsbridge.core.myinterface.CallBackFunction

/**
 * 带 JSBridge 的 X5 WebView。
 * 网页调用 WebViewJavascriptBridge.callHandler(handlerName, dataJson, callbackName)，
 * 结果以 javascript:callbackName(resultJson) 回传。
 */
class X5WebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    companion object {
        const val BRIDGE_NAME = "WebViewJavascriptBridge"
    }

    val userAgent: String
        get() = settings.userAgentString

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        addJavascriptInterface(JavascriptBridge(), BRIDGE_NAME)
    }

    /**
     * 在主线程调用已注册的 handler
     */
    fun callHandler(handlerName: String, data: String?, callbackName: String?) {
        BridgeLogger.i("callHandler: $handlerName, data: $data")
        val function = object : CallBackFunction {
            override fun onCallBack(data: String) {
                // Handlers may answer from any thread, so delivery to the page is posted back to
                // the view.
                post { sendResult(callbackName, data) }
            }
        }
        val handler = Bridge.getHandler(handlerName)
        if (handler == null) {
            function.onCallBack(Gson().toJson(ResultResponse(false, "未找到方法: $handlerName", emptyMap())))
            return
        }
        handler.handling(context, data, function)
    }

    private fun sendResult(callbackName: String?, data: String) {
        // With no callback name the result is dropped. With callbackName "cb1" and data {"a":1},
        // the view runs javascript:cb1({"a":1}), so data must be a valid script expression.
        if (callbackName.isNullOrEmpty()) return
        evaluateJavascript("javascript:$callbackName($data)", null)
    }

    private inner class JavascriptBridge {
        @JavascriptInterface
        fun callHandler(handlerName: String, data: String?, callbackName: String?) {
            // Posting moves the call onto the view's thread before the view or any handler is
            // touched.
            post { this@X5WebView.callHandler(handlerName, data, callbackName) }
        }
    }
}
