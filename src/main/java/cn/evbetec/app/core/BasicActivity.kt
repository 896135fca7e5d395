/*
 * Handles image picking, photo capture and loading the signed-in user for the activities built on
 * it. clickAlbum and clickCamera set up PictureSelector with shared listeners for permission
 * banners, permission requests, editing and size filtering. Both send the chosen media to one
 * result listener, which passes it to the overridable single or multiple upload hook. fetchAllData
 * runs fetchUserInfo on a background dispatcher, and fetchUserInfo turns the EasyHttp callback
 * into a return value through a CompletableDeferred, storing or clearing the user in
 * AppUserManager before the outcome is reported on the main thread.
 */
package cn.evbetec.app.core

import android.Manifest
import android.graphics.Color
import android.media.AudioManager
import android.media.SoundPool
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import androidx.core.content.ContextCompat

import cn.evbetec.app.R
import cn.evbetec.app.biz.AppUserManager
import cn.evbetec.app.biz.fd
import cn.evbetec.app.biz.fe
import cn.evbetec.app.data.User
import cn.evbetec.app.http.api.PlayerUser_GetUserInfo
import cn.evbetec.app.other.ImageCropEngine
import cn.evbetec.app.other.MediaConverter
import cn.evbetec.app.other.PictureImageEngine
import cn.evbetec.app.ui.activity.auth.AuthPhoneActivity
import cn.evbetec.app.ui.activity.home.HomeHostActivity
import cn.evbetec.app.ui.activity.image.CustomCameraActivity

import com.hjq.http.EasyHttp
import com.hjq.http.config.IRequestApi
import com.hjq.http.listener.HttpCallbackProxy
import com.hjq.toast.Toaster
import com.hjq.widget.util.ActivityManager
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.interfaces.OnSelectFilterListener
import com.luck.picture.lib.language.LanguageConfig
import com.luck.picture.lib.utils.DensityUtil
import com.luck.picture.lib.utils.ToastUtils
import com.luck.picture.lib.widget.MediumBoldTextView

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses receive selected images by overriding the two upload hooks, and they inherit the
 * picker entry points, user loading and navigation helpers.
 */
abstract class BasicActivity : AppActivity() {
    /**
     * Activity-scoped ViewModel from the viewModels delegate, created on first access and kept
     * across configuration changes.
     */
    val appViewModel: AppViewModel by viewModels()

    /**
     * Links the two callbacks below: onPermissionDescription attaches the banner under this tag,
     * and onDismiss finds the banner by it to remove it.
     */
    private val TAG_DESCRIPTION_VIEW = "TAG_DESCRIPTION_VIEW"

    /** 接收处理结果  */
    private val resultCallbackListener = object : OnResultCallbackListener<LocalMedia> {

        override fun onCancel() {
            fd("onCancel")
        }

        // An empty list shows a toast and stops. Exactly one item goes to the single hook, and two
        // or more go to the multiple hook.
        override fun onResult(result: ArrayList<LocalMedia>) {
            if (result.isEmpty()) {
                Toaster.show("未选择图片")
                return
            }
            if (result.size == 1) {
                handleSingleImageUpload(result)
            } else {
                handleMultipleImagesUpload(result)
            }
        }
    }

    /**
     * Does nothing by default; it receives the whole selection when that selection holds two or
     * more items.
     */
    open fun handleMultipleImagesUpload(result: List<LocalMedia>) {}

    /**
     * Does nothing by default; it receives a one-element list.
     */
    open fun handleSingleImageUpload(result: List<LocalMedia>) {}

    /** 编辑资源事件回调  */
    private val editorMediaListener = EditorMediaListener()

    /** 权限申请兼容  */
    private val permissionsInterceptListener = PermissionsInterceptListener()

    /** 授权说明回调  */
    private val permissionDescriptionListener = object : OnPermissionDescriptionListener {
        // Adds an explanation banner to the top of the picker fragment's root while a permission
        // is requested. The fragment's view must be a ViewGroup, and the array must be non-empty
        // because only its first entry is read.
        override fun onPermissionDescription(fragment: Fragment, permissionArray: Array<String>) {
            val rootView = fragment.requireView() as ViewGroup
            val horizontalPadding = DensityUtil.dip2px(rootView.context, 10f)
            val verticalPadding = DensityUtil.dip2px(rootView.context, 15f)
            val descriptionText = MediumBoldTextView(rootView.context)
            descriptionText.tag = TAG_DESCRIPTION_VIEW
            descriptionText.textSize = 14f
            descriptionText.setTextColor(Color.parseColor("#333333"))
            descriptionText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            // Camera and record-audio each have their own text, and any other first permission
            // falls through to the storage text.
            val (title, desc) = when {
                TextUtils.equals(permissionArray[0], Manifest.permission.CAMERA) -> {
                    Pair("相机权限使用说明", "相机权限使用说明\n用户app用于拍照/录视频")
                }

                TextUtils.equals(permissionArray[0], Manifest.permission.RECORD_AUDIO) -> {
                    Pair("录音权限使用说明", "录音权限使用说明\n用户app用于采集声音")
                }

                else -> {
                    Pair(
                        "存储权限使用说明",
                        "存储权限使用说明\n用户app写入/下载/保存/读取/修改/删除图片、视频、文件等信息"
                    )
                }
            }
            val textColor = ForegroundColorSpan(-0xCCCCCD)
            val absoluteSizeSpan = AbsoluteSizeSpan(DensityUtil.dip2px(rootView.context, 16f))
            // Each desc begins with its title followed by a newline, so spans from 0 until
            // title.length style only the first line. For example, the camera title is 8
            // characters long, so the range is 0..8.
            val spannableString = SpannableStringBuilder(desc)
            spannableString.setSpan(
                absoluteSizeSpan,
                0,
                title.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                textColor,
                0,
                title.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            descriptionText.text = spannableString
            descriptionText.background = ContextCompat.getDrawable(
                rootView.context,
                R.drawable.ps_permission_desc_bg
            )
            // These are ConstraintLayout params, so the top-to-parent constraint applies only when
            // the root is a ConstraintLayout; the side margins reuse the 10dp horizontal padding.
            val params = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            params.topToTop = LayoutParams.PARENT_ID
            params.leftMargin = horizontalPadding
            params.rightMargin = horizontalPadding
            rootView.addView(descriptionText, params)
        }

        override fun onDismiss(fragment: Fragment) {
            // Reverses the addView from onPermissionDescription by finding the banner through the
            // shared tag.
            val rootView = fragment.requireView() as ViewGroup
            val tagView = rootView.findViewWithTag<View>(TAG_DESCRIPTION_VIEW)
            rootView.removeView(tagView)
        }
    }

    /**
     * Opens the gallery for images only, with no camera tile, and allows between minSelectNum and
     * maxSelectNum items (1 and 25 by default). selectFilterListener sees every candidate before
     * it can be selected.
     */
    fun clickAlbum(maxSelectNum: Int = 25, minSelectNum: Int = 1) {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .isDisplayCamera(false)
            .setLanguage(LanguageConfig.CHINESE)
            .setImageEngine(PictureImageEngine.create())
            .setSandboxFileEngine(MediaConverter.create())
            .setMaxSelectNum(maxSelectNum)
            .setMinSelectNum(minSelectNum)
            .setEditMediaInterceptListener(editorMediaListener)
            .setPermissionDescriptionListener(permissionDescriptionListener)
            .setPermissionsInterceptListener(permissionsInterceptListener)
            .setSelectFilterListener(selectFilterListener)
            .forResult(resultCallbackListener)
    }

    /**
     * Captures a still image through the custom camera interceptor and then passes it to the crop
     * engine. The result goes to the same listener as the gallery, so a single capture ends up in
     * handleSingleImageUpload.
     */
    fun clickCamera() {
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .setCameraInterceptListener(CustomCameraActivity.cameraInterceptListener)
            .setOfAllCameraType(SelectMimeType.ofImage())
            .setLanguage(LanguageConfig.CHINESE)
            .setSandboxFileEngine(MediaConverter.create())
            .setPermissionDescriptionListener(permissionDescriptionListener)
            .setPermissionsInterceptListener(permissionsInterceptListener)
            .setCropEngine(ImageCropEngine(0))
            .forResult(resultCallbackListener)
    }

    /** 声音播放  */
    private var soundPool: SoundPool = SoundPool(1, AudioManager.STREAM_MUSIC, 0)
    private var soundID = 0

    /**
     * The pool belongs to this activity instance, so it is released here together with the
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        soundPool.release()
    }

    /** 用户选择监听  */
    private val selectFilterListener = object : OnSelectFilterListener {
        // Returning true rejects the item. The limit is 10 * 1024 * 1024 = 10,485,760 bytes, so a
        // 12,000,000-byte image is refused with a toast. An image of exactly 10,485,760 bytes is
        // accepted and plays the selection sound.
        override fun onSelectFilter(media: LocalMedia): Boolean {
            if (media.size > 10 * 1024 * 1024) {
                ToastUtils.showToast(this@BasicActivity, "文件大于10M")
                return true
            }
            soundPool.play(soundID, 0.1f, 0.5f, 0, 1, 1.0f)
            return false
        }
    }

    /**
     * One of completion or error runs, on the main thread; neither once the activity is destroyed.
     */
    fun fetchAllData(completion: () -> Unit, error: () -> Unit) {
        // 随界面销毁而取消的 CoroutineScope
        // 启动第一个协程执行 fetchUserInfo()
        lifecycleScope.launch(Dispatchers.Default) {
            try {
                // Calling async and then awaiting at once runs fetchUserInfo to the end before any
                // of the steps below.
                val userJob = async { fetchUserInfo() }
                val user = userJob.await()

                val uid = user?.id
                val nickName = user?.nickName
                fd("获取用户信息: $uid - $nickName")

                // A null user means the request failed or returned an id of 0 or less. Throwing
                // here sends control to the catch block, which runs error instead of completion.
                if (user == null) {
                    fd("获取用户信息失败，取消其他任务")
                    throw CancellationException("User info is invalid, cancel other jobs.")
                }

                // 保存用户信息
                AppUserManager.setUserId(user.id)

                // 如果一切成功，通知成功
                withContext(Dispatchers.Main) {
                    // Runs only after the user id has been stored, so completion can read it from
                    // AppUserManager.
                    completion.invoke()
                }
            } catch (e: Exception) {
                // Any exception from the steps above ends here, including the one thrown for a
                // null user. The error callback is then switched to the main thread.
                e.printStackTrace()
                // 处理 fetchUserInfo 的异常
                fe("Error in Coroutine error: ${e.message}")

                // 确保错误回调在主线程上执行
                withContext(Dispatchers.Main) {
                    error.invoke()
                }
            }
        }
    }

    /**
     * Suspends until one of the EasyHttp callbacks completes the deferred. On success with an id
     * above 0, it stores the user and returns it. On failure, or with an id of 0 or less, it
     * clears AppUserManager and returns null, so callers handle both cases the same way.
     */
    suspend fun fetchUserInfo(): User? {
        return withContext(Dispatchers.Default) {
            // 使用 CompletableDeferred 来等待异步回调
            val deferred = CompletableDeferred<User?>()

            EasyHttp.post(this@BasicActivity)
                .api(PlayerUser_GetUserInfo())
                .request(object : HttpCallbackProxy<User>(this@BasicActivity) {

                    override fun onHttpStart(api: IRequestApi) {}

                    // Completing with null instead of an exception means a failed request reaches
                    // the caller as a null result.
                    override fun onHttpFail(throwable: Throwable) {
                        super.onHttpFail(throwable)
                        fe("获取用户信息失败 error: ${throwable.message}")
                        deferred.complete(null)
                    }

                    override fun onHttpSuccess(result: User) {
                        fd("获取用户信息成功 result: $result")
                        deferred.complete(result) // 成功时返回结果
                    }
                })

            // 等待异步回调
            val user = deferred.await()

            // A response with id 0 counts as a failure just like a failed request and wipes the
            // stored user data.
            if (user != null && user.id > 0) {
                fd("获取用户信息成功 user: $user")
                AppUserManager.setUser(user)
                user
            } else {
                fd("获取用户信息失败，用户信息为空")
                AppUserManager.removeAll()
                null
            }
        }
    }

    /**
     * Read from AppUserManager on every access, so it reflects the most recent setUser or
     * removeAll done by fetchUserInfo.
     */
    val currentUser: User? get() = AppUserManager.getUser()

    /**
     * Starts the home host, passes its class to the activity manager's finishAllActivities, and
     * then finishes this activity as well.
     */
    fun jumpToHome() {
        HomeHostActivity.startWithFragment(this)
        ActivityManager.getInstance().finishAllActivities(HomeHostActivity::class.java)
        finish()
    }

    /**
     * Same sequence as jumpToHome, with AuthPhoneActivity as both the destination and the class
     * passed to finishAllActivities.
     */
    fun jumpToLogin() {
        startActivity(AuthPhoneActivity::class.java)
        ActivityManager.getInstance().finishAllActivities(AuthPhoneActivity::class.java)
        finish()
    }

}
