/*
 * Gson-mapped channel settings: review mode, native login and native flags, the normal and review
 * domains, and bottom tabs. JSON keys are bound through @SerializedName and can differ from the
 * property names.
 */
package cn.evbetec.app.core

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChannelVersionAppConfig(
    @SerializedName("review") var review: Boolean = false,                  // 默认false
    @SerializedName("is_cancel_native_login") var isCancelNativeLogin: Boolean = false,     // 默认false
    @SerializedName("is_native") var isNative: Boolean = true,          // 默认true
    @SerializedName("domain") var domain: String?,                     //域名
    @SerializedName("reviewDomain") var reviewDomain: String?,         //审核域名
    @SerializedName("tabs") var appTabs: List<AppTab> = emptyList(),     //底部导航
) : Serializable {
    /**
     * Gson uses this no-argument constructor when present, so fields missing from JSON keep these
     * values. For example, {"review":true} leaves isNative true and domain "".
     */
    constructor() : this(
        review = false,
        isCancelNativeLogin = false,
        isNative = true,
        domain = "",
        reviewDomain = "",
        appTabs = listOf()
    )
}
