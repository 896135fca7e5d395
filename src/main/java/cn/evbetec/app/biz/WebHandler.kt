/*
 * Builds page URLs on AppConfigVersion.currentHost and opens them in X5WebViewActivity, passing
 * the current user token, or an empty string when AppUserManager has none. goWebPage and
 * openWebView make the same call, and the other methods build a hash route plus query, then
 * delegate to goWebPage with a fixed title.
 */
package cn.evbetec.app.biz

import android.content.Context
import cn.evbetec.app.core.App
import cn.evbetec.app.core.AppConfigVersion
import cn.evbetec.app.data.User
import java.net.URLEncoder
import logging.LogUtils
import util.UrlJoiner
import zw.jsbridge.x5.X5WebViewActivity

/**
 * 跳转相关
 */
object WebHandler {


    /**
     * 跳转到网页
     */
    fun goWebPage(context: Context = App.INSTANCE, url: String, title: String = "网页", isMini: Boolean =false) {
        X5WebViewActivity.newInstance(context,url,title,AppUserManager.getToken()?:"",isMini)
    }

    /**
     * 跳转到用户主页
     */
    fun goUserWebHomePage(context: Context, userId: Int, isRecommend: Boolean =false) {
        // The id is concatenated after the joined route, so userId 42 gives a URL ending in
        // "personalDetails?id=42".
        var url =
            UrlJoiner.join(AppConfigVersion.currentHost, "?disableIM=1/#/im/personalDetails") + "?id=" + userId
        if (isRecommend) {
            // The recommend flag goes through UrlJoiner rather than plain concatenation.
            url = UrlJoiner.join(url, "&active=recommend")
        }
        fd("点击联系人 = "+userId+" "+url)
        WebHandler.goWebPage(context, url, "用户主页")
    }

    fun openWebView(context: Context, url: String, title: String = "网页", isMini: Boolean=false) {
        X5WebViewActivity.newInstance(context,url,title,AppUserManager.getToken()?:"",isMini)
    }


    fun goUserCard(context: Context,userId: Int) {
        // Same pattern as the user home page, but without the disableIM prefix.
        val url=UrlJoiner.join(AppConfigVersion.currentHost, "/#/personal-business-card")+"?id="+userId

        WebHandler.goWebPage(context, url, "用户名片")

    }

    fun goCustomerService(context: Context) {
        val url = UrlJoiner.join(AppConfigVersion.currentHost, "/#/callservice?type=0")
        WebHandler.goWebPage(context, url, "客服")
    }

    /**
     * 跳转到邀请海报
     */
    fun goInvitePoster(context: Context,user: User,groupId: Int) {
        // playerApi is URL-encoded because it is sent as a query value; the group id is
        // appended as is.
        val encodePlayerApi=URLEncoder.encode(user.playerApi, "UTF-8")
        val url = UrlJoiner.join(AppConfigVersion.currentHost, "?disableIM=1/#/im/group-invite-poster")
        // With groupId 7, the URL ends "&groupId=7&inviteCode=" followed by user.code.
        val uri = url + "?playerApi=" + encodePlayerApi + "&groupId=" + groupId + "&inviteCode=" + user.code
        LogUtils.log("邀请海报 = ",uri)
        WebHandler.goWebPage(context, uri, "邀请海报")
    }
}
