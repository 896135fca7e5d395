package zw.jsbridge.core.myinterface

/**
 * 把结果 JSON 回传给网页
 */
interface CallBackFunction {
    fun onCallBack(data: String)
}
