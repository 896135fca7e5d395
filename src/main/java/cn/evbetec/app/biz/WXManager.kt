package cn.evbetec.app.biz

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXMusicObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream

/**
 * 微信 SDK 工作管理器
 */
object WXManager {

    private const val TAG = "WXManager"

    private const val WX_APP_ID = "YOUR_WX_APP_ID"

    /**
     * Stays null until registerToWx runs and again after unregisterApp, so every public call goes
     * through checkReady first.
     */
    private var wxApi: IWXAPI? = null

    /**
     * compressBitmapToThumb keeps lowering JPEG quality, then the size, until the thumbnail is at
     * most 32768 bytes.
     */
    private const val THUMB_SIZE_LIMIT = 32 * 1024 // 32KB
    private const val IMAGE_SIZE_LIMIT = 10 * 1024 * 1024 // 10MB

    // --- 基础方法 ---

    val WXAppSupportAPI: Int
        get() = wxApi?.wxAppSupportAPI ?: 0
    /**
     * Compares against a fixed SDK level; with no API registered WXAppSupportAPI is 0, so this is
     * false.
     */
    val isSupportTimeline: Boolean
        get() = WXAppSupportAPI >= Build.TIMELINE_SUPPORTED_SDK_INT
    val isWXAppInstalled: Boolean
        get() = wxApi?.isWXAppInstalled ?: false
    /**
     * The API object is created only once, from the application context; registerApp still runs on
     * every call and its result is only logged.
     */
    fun registerToWx(context: Context) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context.applicationContext, WX_APP_ID)
        }
        val registerSuccess = wxApi?.registerApp(WX_APP_ID) ?: false
        fd("registerToWx result: $registerSuccess")
    }

    /**
     * Clearing the reference makes later calls fail checkReady until registerToWx is called again.
     */
    fun unregisterApp() {
        wxApi?.unregisterApp()
        wxApi = null
        fd("unregisterApp")
    }

    /**
     * Hands WeChat's answer (the intent that started wxapi.WXEntryActivity) to [handler]; false
     * when no API is registered.
     */
    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler): Boolean {
        return wxApi?.handleIntent(intent, handler) ?: false
    }

    // --- 授权接口 (sendAuthRequest) ---

    /**
     * 发送授权请求
     * @param scope 应用授权作用域，如获取用户个人信息则填写 snsapi_userinfo
     * @param state 用于保持请求和回调的状态，授权请求后原样带回给第三方
     */
    fun sendAuthRequest(scope: String = "snsapi_userinfo", state: String = "wechat_sdk_demo_test"): Boolean {
        if (!checkReady("sendAuthRequest")) return false

        val req = SendAuth.Req().apply {
            this.scope = scope
            this.state = state
        }

        // The returned flag reports whether the request was sent, not what the user did with it.
        val result = wxApi?.sendReq(req) ?: false
        fd("sendAuthRequest result: $result, scope: $scope, state: $state")
        return result
    }

    // --- 支付接口 (sendPayRequest) ---

    /**
     * 发送支付请求
     * @param appId AppID (默认)
     * @param partnerId 商家向财付通申请的商家id
     * @param prepayId 预支付订单号
     * @param nonceStr 随机串，防重发
     * @param timeStamp 时间戳，防重发
     * @param packageValue 商家根据财付通文档填写的数据和签名 (默认值为 Sign=WXPay)
     * @param sign 商家根据微信开放平台文档对数据做的签名
     */
    fun sendPayRequest(
        appId: String = WX_APP_ID,
        partnerId: String,
        prepayId: String,
        nonceStr: String,
        timeStamp: String,
        packageValue: String = "Sign=WXPay",
        sign: String
    ): Boolean {
        if (!checkReady("sendPayRequest")) return false

        // All fields are passed through unchanged, so the caller must supply the signature that
        // matches them.
        val req = PayReq().apply {
            this.appId = appId
            this.partnerId = partnerId
            this.prepayId = prepayId
            this.nonceStr = nonceStr
            this.timeStamp = timeStamp
            this.packageValue = packageValue
            this.sign = sign
        }

        val result = wxApi?.sendReq(req) ?: false
        fd("sendPayRequest result: $result")
        return result
    }

    // --- 分享接口 ---

    /**
     * 1. 分享文本
     * @param text 文本内容
     * @param scene 分享场景 (0会话, 1朋友圈, 2收藏)
     */
    fun shareText(text: String, scene: Int = SendMessageToWX.Req.WXSceneSession): Boolean {
        if (!checkReady("shareText")) return false
        // 过滤掉朋友圈不支持纯文本的情况
        if (scene == SendMessageToWX.Req.WXSceneTimeline) {
            fe("shareText failed: Timeline does not support pure text")
            return false
        }

        val textObj = WXTextObject().apply { this.text = text }
        val msg = WXMediaMessage().apply {
            mediaObject = textObj
            // The same text is also used as the message description.
            description = text
        }
        val result = send(msg, "text", scene)
        fd("shareText result: $result, scene: $scene")
        return result
    }

    /**
     * 1. 分享图片 (本地路径)
     * @param imagePath 本地图片路径
     */
    fun shareImage(imagePath: String, scene: Int = SendMessageToWX.Req.WXSceneSession): Boolean {
        if (!checkReady("shareImage")) return false

        // Unlike the Bitmap overload, this one sets no thumbnail.
        val imgObj = WXImageObject().apply { setImagePath(imagePath) }
        val msg = WXMediaMessage().apply { mediaObject = imgObj }
        val result = send(msg, "img", scene)
        fd("shareImage result: $result, scene: $scene, path: $imagePath")
        return result
    }

    /**
     * 1. 分享图片 (Bitmap)
     * @param bitmap 图片 Bitmap 对象
     */
    fun shareImage(bitmap: Bitmap, scene: Int = SendMessageToWX.Req.WXSceneSession): Boolean {
        if (!checkReady("shareImage")) return false

        val imgObj = WXImageObject(bitmap)
        val msg = WXMediaMessage().apply {
            mediaObject = imgObj
            // The thumbnail is taken from the full bitmap and can be much smaller than it.
            thumbData = compressBitmapToThumb(bitmap)
        }
        val result = send(msg, "img", scene)
        fd("shareImage result: $result, scene: $scene")
        return result
    }

    /**
     * 2. 分享音乐
     * @param musicUrl 音乐网页的 url 地址
     * @param musicDataUrl 音乐数据 url 地址
     * @param title 音乐标题
     * @param description 音乐描述
     * @param bitmap 缩略图
     * @param scene 场景
     */
    fun shareMusic(musicUrl: String, musicDataUrl: String, title: String, description: String, bitmap: Bitmap? = null, scene: Int = SendMessageToWX.Req.WXSceneSession): Boolean {
        if (!checkReady("shareMusic")) return false

        val music = WXMusicObject().apply {
            this.musicUrl = musicUrl
            this.musicDataUrl = musicDataUrl
        }
        val msg = WXMediaMessage().apply {
            mediaObject = music
            this.title = title
            this.description = description
            // Thumbnail data is set only when a bitmap is given; otherwise it is left unset.
            if (bitmap != null) thumbData = compressBitmapToThumb(bitmap)
        }
        val result = send(msg, "music", scene)
        fd("shareMusic result: $result, scene: $scene")
        return result
    }

    /**
     * 3. 分享视频
     * @param videoUrl 视频地址
     * @param title 视频标题
     * @param description 视频描述
     * @param bitmap 缩略图
     * @param scene 场景
     */
    fun shareVideo(videoUrl: String, title: String, description: String, bitmap: Bitmap? = null, scene: Int = SendMessageToWX.Req.WXSceneSession): Boolean {
        if (!checkReady("shareVideo")) return false

        val video = WXVideoObject().apply { this.videoUrl = videoUrl }
        val msg = WXMediaMessage(video).apply {
            this.title = title
            this.description = description
            if (bitmap != null) thumbData = compressBitmapToThumb(bitmap)
        }
        val result = send(msg, "video", scene)
        fd("shareVideo result: $result, scene: $scene")
        return result
    }

    /**
     * 4. 分享网页
     * @param url 网页链接地址
     * @param title 网页标题
     * @param description 网页描述
     * @param bitmap 缩略图
     * @param scene 场景
     */
    fun shareWebPage(url: String, title: String, description: String, bitmap: Bitmap? = null, scene: Int = SendMessageToWX.Req.WXSceneSession): Boolean {
        if (!checkReady("shareWebPage")) return false

        val web = WXWebpageObject().apply { webpageUrl = url }
        val msg = WXMediaMessage(web).apply {
            this.title = title
            this.description = description
            if (bitmap != null) thumbData = compressBitmapToThumb(bitmap)
        }
        val result = send(msg, "webpage", scene)
        fd("shareWebPage result: $result, scene: $scene, url: $url")
        return result
    }

    /**
     * 5. 分享小程序
     * @param webpageUrl 兼容旧版本网页链接
     * @param userName 小程序的原始 ID
     * @param path 小程序页面的路径
     * @param title 小程序消息卡片标题
     * @param description 小程序消息卡片描述
     * @param bitmap 小程序消息卡片缩略图
     * @param withShareTicket 是否使用带 shareTicket 的分享
     * @param miniprogramType 小程序类型 (0正式版, 1测试版, 2体验版)
     */
    fun shareMiniProgram(
        webpageUrl: String,
        userName: String,
        path: String,
        title: String,
        description: String,
        bitmap: Bitmap? = null,
        withShareTicket: Boolean = false,
        miniprogramType: Int = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
    ): Boolean {
        if (!checkReady("shareMiniProgram")) return false

        val mini = WXMiniProgramObject().apply {
            this.webpageUrl = webpageUrl
            this.userName = userName
            this.path = path
            this.withShareTicket = withShareTicket
            this.miniprogramType = miniprogramType
        }

        val msg = WXMediaMessage(mini).apply {
            this.title = title
            this.description = description
            if (bitmap != null) thumbData = compressBitmapToThumb(bitmap)
        }

        // 固定发送到会话 (scene 0)
        val result = send(msg, "miniprogram", SendMessageToWX.Req.WXSceneSession)
        fd("shareMiniProgram result: $result, userName: $userName")
        return result
    }

    /**
     * 拉起小程序
     * @param userName 小程序的原始 ID
     * @param path 小程序页面路径 (可选)
     * @param miniprogramType 小程序类型 (0正式版, 1测试版, 2体验版)
     */
    fun launchMiniProgram(
        userName: String,
        path: String = "",
        miniprogramType: Int = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
    ): Boolean {
        if (!checkReady("launchMiniProgram")) return false

        val req = WXLaunchMiniProgram.Req().apply {
            this.userName = userName
            // Defaults to an empty path when no page is given.
            this.path = path
            this.miniprogramType = miniprogramType
        }

        val result = wxApi?.sendReq(req) ?: false
        fd("launchMiniProgram result: $result, userName: $userName, path: $path, type: $miniprogramType")
        return result
    }

    // --- 内部核心逻辑 ---

    private fun send(msg: WXMediaMessage, typeTag: String, scene: Int): Boolean {
        val req = SendMessageToWX.Req().apply {
            // The transaction id is the type tag plus the current time in milliseconds, e.g. "img"
            // and 1234 give "img1234". Two sends of the same type in the same millisecond share an
            // id.
            transaction = typeTag + System.currentTimeMillis()
            message = msg
            this.scene = scene
        }
        return wxApi?.sendReq(req) ?: false
    }

    private fun compressBitmapToThumb(bitmap: Bitmap): ByteArray {
        // Quality steps 100, 90, ..., 10. If even the encode at 10 is over the limit, the bitmap
        // is halved in both dimensions and the steps start again at 100.
        var quality = 100
        var thumb = bitmap
        var res: ByteArray
        do {
            if (quality <= 0) {
                thumb = Bitmap.createScaledBitmap(thumb, maxOf(1, thumb.width / 2), maxOf(1, thumb.height / 2), true)
                quality = 100
            }
            val baos = ByteArrayOutputStream()
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, baos)
            res = baos.toByteArray()
            // A fresh stream is used on each pass, so every result holds exactly one encode.
            baos.close()
            quality -= 10
        } while (res.size > THUMB_SIZE_LIMIT)
        return res
    }

    private fun checkReady(caller: String): Boolean {
        // The null check comes first so the log names the real cause. With a null API,
        // isWXAppInstalled would also report false.
        if (wxApi == null) {
            fe("$caller failed: wxApi is null")
            return false
        }
        if (!isWXAppInstalled) {
            fe("$caller failed: WeChat not installed")
            return false
        }
        return true
    }
}
