package cn.evbetec.app.data

import android.os.Parcelable

import cn.evbetec.app.core.AppConfigVersion

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import util.UrlJoiner

@Parcelize
data class User(
    @SerializedName("Id") val id: Int, @SerializedName("HeadUrl") val headUrl: String,
    @SerializedName("UserName") val userName: String, @SerializedName("NickName") var nickName: String,
    @SerializedName("PlayerApi") val playerApi: String, @SerializedName("Code") val code: String
): Parcelable {
    /**
     * headUrl is joined onto the current host on every call, so switching hosts changes the
     * result.
     */
    fun avatarUrl(): String {
        return UrlJoiner.join(AppConfigVersion.currentHost, this.headUrl)
    }
}
