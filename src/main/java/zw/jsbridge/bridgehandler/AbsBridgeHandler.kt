/*
 * Base for bridge handlers, with helpers that reply with success, failure or a parameter error.
 * Each helper builds a ResultResponse with an empty data map, serialises it to JSON with Gson and
 * passes the string to the callback.
 */
package zw.jsbridge.bridgehandler

import android.content.Context
import com.google.gson.Gson
import zw.jsbridge.BridgeLogger
import zw.jsbridge.ResultResponse
import zw.jsbridge.core.BridgeHandler
import zw.jsbridge.core.myinterface.CallBackFunction

abstract class AbsBridgeHandler : BridgeHandler {

    abstract override fun handling(context: Context?, body: String?, function: CallBackFunction?)

    protected fun emptyOKResult(context: Context?, function: CallBackFunction?) {
        answer(function, ResultResponse(true, "成功", emptyMap()))
    }

    protected fun emptyErrorResult(context: Context?, function: CallBackFunction?) {
        answer(function, ResultResponse(false, "失败", emptyMap()))
    }

    protected fun errorParam(context: Context?, body: String?, function: CallBackFunction?) {
        // Logs the raw body under the subclass's simple name before replying.
        BridgeLogger.e(javaClass.simpleName, "参数错误: $body")
        answer(function, ResultResponse(false, "参数错误", emptyMap()))
    }

    private fun answer(function: CallBackFunction?, result: ResultResponse) {
        // A null callback means no reply is sent.
        function?.onCallBack(Gson().toJson(result))
    }
}
