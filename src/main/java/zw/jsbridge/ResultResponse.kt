package zw.jsbridge

/**
 * 返回给网页的结果，字段名即网页收到的 JSON 键
 */
data class ResultResponse(val success: Boolean, val msg: String, val data: Map<String, Any?>)
