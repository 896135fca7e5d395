package zw.jsbridge.event

/**
 * 网页请求扫描二维码，scanQRCodeCB 为接收结果的 JS 函数名
 */
data class CallScanQRcodeEvent(val scanQRCodeCB: String)
