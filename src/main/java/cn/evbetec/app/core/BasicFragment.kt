/*
 * Fragment base class that subscribes to EventBus on creation when a subclass returns true from
 * isRegisterEventBus, and unsubscribes on destruction.
 */
package cn.evbetec.app.core

import android.os.Bundle
import org.greenrobot.eventbus.EventBus

/**
 * 业务 Fragment 基类：isRegisterEventBus() 为 true 时注册 EventBus
 */
abstract class BasicFragment<A : AppActivity> : AppFragment<A>() {

    open fun isRegisterEventBus(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered check avoids a second register call, which EventBus rejects with an
        // exception.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
