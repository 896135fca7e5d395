package cn.evbetec.app.data

import android.os.Parcelable

import cn.evbetec.app.core.AppConfigVersion

import kotlinx.parcelize.Parcelize

import util.UrlJoiner

@Parcelize
data class User(
    val Id: Int, val HeadUrl: String, val UserName: String, var  NickName: String,
    val PlayerApi: String, val Code : String
): Parcelable {
    /**
     * HeadUrl is joined onto the current host on every call, so switching hosts changes the
     * result.
     */
    fun avatarUrl(): String {
        return UrlJoiner.join(AppConfigVersion.currentHost, this.HeadUrl)
    }
}
