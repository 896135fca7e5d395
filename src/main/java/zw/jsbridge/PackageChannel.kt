package zw.jsbridge

/**
 * 渠道名称与渠道号
 */
data class PackageChannel(val name: String, val num: String)
