package cn.evbetec.app.http.model

import com.google.gson.annotations.SerializedName

/** The server's reply envelope: whether it succeeded, a message for the user, and the payload. */
data class HttpData<T>(
    @SerializedName(value = "Status", alternate = ["status"])
    val status: Boolean = false,
    @SerializedName(value = "Message", alternate = ["message"])
    val message: String? = null,
    @SerializedName(value = "Data", alternate = ["data"])
    val data: T? = null,
)
