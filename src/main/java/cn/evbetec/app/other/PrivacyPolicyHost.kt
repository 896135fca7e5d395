package cn.evbetec.app.other

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.fragment.app.FragmentActivity
import cn.evbetec.app.biz.AppUserManager
import cn.evbetec.app.biz.fd
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zw.jsbridge.event.PrivacyResultEvent

/**
 * Attaches privacy-policy handling to a screen: while the screen lives, the policy result reported
 * by a page (PrivacyResultEvent) is stored and handed to the screen's callback.
 */
class PrivacyPolicyHost private constructor() : DefaultLifecycleObserver {

    /** Every member has a default body, so a screen overrides only what it needs. */
    interface PrivacyPolicyCallback {
        fun onPrivacyPolicyResult(agreed: Boolean) {}
    }

    var callback: PrivacyPolicyCallback? = null

    companion object {
        fun attach(activity: FragmentActivity): PrivacyPolicyHost {
            val host = PrivacyPolicyHost()
            activity.lifecycle.addObserver(host)
            return host
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(this)
        callback = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPrivacyResult(event: PrivacyResultEvent) {
        fd("PrivacyPolicyHost -> agreed = ${event.agreed}")
        AppUserManager.setPrivacyPolicyAcknowledged(true)
        AppUserManager.setPrivacyPolicyAgreed(event.agreed)
        callback?.onPrivacyPolicyResult(event.agreed)
    }
}
