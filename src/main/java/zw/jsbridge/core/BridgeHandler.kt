/*
 * Contract for one web-page call: handling receives the raw body and replies through the callback.
 */
package zw.jsbridge.core

import android.content.Context
import zw.jsbridge.core.myinterface.CallBackFunction

/**
 * 处理网页的一次调用，结果通过 function 回传
 */
interface BridgeHandler {
    fun handling(context: Context?, body: String?, function: CallBackFunction?)
}
