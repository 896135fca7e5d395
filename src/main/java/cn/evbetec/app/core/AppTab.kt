package cn.evbetec.app.core

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Property names differ from the JSON keys, which the SerializedName values give. Serializable
 * lets it be passed in an Intent or Bundle.
 */
data class AppTab(
    @field:SerializedName("index")
    val domainIndex: Int,
    @field:SerializedName("domain")
    val domainHost: String,
    @field:SerializedName("name")
    val domainText: String,
    @field:SerializedName("active_icon")
    val domainTabSelected: String,
    @field:SerializedName("icon")
    val domainTabUnselected: String,
) : Serializable
