/*
 * Abstract home-screen activity on BasicActivity that turns on soft-keyboard setup and EventBus
 * registration, and holds pager and navigation adapters for subclasses. getGtPushPayload reads a
 * payload extra from the launching intent and then reports a push click through pushClick.
 * Permission events carrying the bridge's request code start a system permission request. Quit
 * events, when native login is on, clear user data in a coroutine, open the phone auth screen and
 * call finishAllActivities with that screen's class.
 */
package cn.evbetec.app.core

import adapter.NavigationAdapter
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import cn.evbetec.app.biz.AppUserManager
import cn.evbetec.app.biz.fd
import cn.evbetec.app.ui.activity.auth.AuthPhoneActivity
import com.hjq.base.BaseFragment
import com.hjq.base.FragmentPagerAdapter
import com.hjq.widget.util.ActivityManager
import com.igexin.sdk.PushManager
import java.math.BigInteger
import java.security.MessageDigest
import java.nio.charset.StandardCharsets
import java.util.UUID
import kotlinx.coroutines.launch
import logging.LogUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zw.jsbridge.bridgehandler.page.RequestPermissionBridgeHandler
import zw.jsbridge.event.AppQuitResultEvent
import zw.jsbridge.event.RequestPermissionEvent

abstract class BasicHomeActivity : BasicActivity() {

    /**
     * Constant flags returned by the overrides below, so BasicActivity's setup sees both features
     * enabled.
     */
    private val isInitSoftKeyboard = true

    private val isRegisterEventBus = true

    override fun isInitSoftKeyboard(): Boolean {
        return isInitSoftKeyboard
    }

    override fun isRegisterEventBus(): Boolean {
        return isRegisterEventBus
    }

    var pagerAdapter: FragmentPagerAdapter<BaseFragment<*>>? = null

    var navigationAdapter: NavigationAdapter? = null

    abstract fun getViewPagerCurrentItem(): Int

    override fun onStart() {
        super<BasicActivity>.onStart()
    }

    /**
     * Returns an empty string, not null, when the intent has no payload extra.
     */
    fun getGtPushPayload(): String? {
        var payload: String? = ""
        // 获取payload信息
        if (intent.hasExtra("payload")) {
            payload = intent.getStringExtra("payload")
            LogUtils.d("payload = ", payload)
        }
        // Click feedback is attempted whether or not a payload was present.
        pushClick(this, intent)
        return payload
    }

    fun pushClick(context: Context, intent: Intent): Boolean {
        try {
            val taskId =
                intent.getStringExtra("gttask") // taskid
            val actionId = intent.getStringExtra("gtaction") // aid
            val cid = PushManager.getInstance().getClientid(context) // 当前设备cid

            val uuid = UUID.randomUUID().toString()
            // A null taskId or cid becomes the text "null" in this concatenation, and the random
            // UUID makes the hash different on each call.
            val hashInput: String = (taskId + cid + uuid.replace("-", ""))

            val md = MessageDigest.getInstance("MD5") // md5
            val digest = md.digest(hashInput.toByteArray(StandardCharsets.UTF_8))
            val bigInt = BigInteger(1, digest)
            // BigInteger.toString(16) drops leading zeros, so the hex string can be shorter than
            // 32 characters.
            val md5Hash: String = bigInt.toString(16)

            // 向个推回执点击统计，参数：
            // 参数 1：当前上下文。
            // 参数 2：taskid。
            // 参数 3：由 taskid、cid 与随机 UUID 生成的 md5 值。
            // 参数 4：action id 值（gtaction）。
            if (actionId != null) {
                // actionId.toInt() throws NumberFormatException on non-numeric text, and the catch
                // below turns that into false.
                return PushManager.getInstance()
                    .sendFeedbackMessage(context, taskId, md5Hash, actionId.toInt())
            }
            return false
        } catch (e: Exception) {
            Log.e("PushUtils", "pushClick error",  e)
            return false
        }
    }

    /**
     * 处理权限请求事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestPermissionEvent(event: RequestPermissionEvent) {
        // 请求权限
        if (event.getRequestCode() == RequestPermissionBridgeHandler.REQUEST_CODE) {
            // Only the bridge's request code is handled. Other codes are ignored by this subscriber.
            ActivityCompat.requestPermissions(
                this,
                event.getPermissions(),
                event.getRequestCode()
            )
        }
    }

    /**
     * 处理退出应用事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppQuitResultEvent(event: AppQuitResultEvent) {
        // With native login off, the event is ignored.
        if (!AppConfig.isNativeLogin) {
            return
        }

        // The work runs on lifecycleScope, so it is cancelled if this activity is destroyed before
        // it finishes.
        lifecycleScope.launch {
            fd("处理退出应用事件，退出应用时，清除所有用户数据")
            AppUserManager.removeAll()

            // Final step: Navigate to auth and finish all activities
            startActivity(AuthPhoneActivity::class.java)
            ActivityManager.getInstance().finishAllActivities(AuthPhoneActivity::class.java)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
