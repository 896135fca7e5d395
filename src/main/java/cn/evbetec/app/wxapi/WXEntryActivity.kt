/*
 * WeChat opens this screen to deliver results. Each intent goes to WXManager.handleIntent with
 * this screen as handler. The screen finishes after any request or response, and mini program
 * results are posted on EventBus first.
 */
package cn.evbetec.app.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import cn.evbetec.app.biz.WXManager
import cn.evbetec.app.biz.fd
import cn.evbetec.app.event.WXMiniProgramLoginEvent

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import org.greenrobot.eventbus.EventBus

/**
 * Receives WeChat's answers to the requests WXManager sends. A mini program's answer is posted as
 * [WXMiniProgramLoginEvent] with the data the mini program returned.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so getIntent returns the newest delivery.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        // On false the screen closes at once; on true it stays until onReq or onResp finishes it.
        if (!WXManager.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        fd("WXEntryActivity onResp type = ${resp.type}, errCode = ${resp.errCode}")
        // Other response types are only logged.
        if (resp is WXLaunchMiniProgram.Resp) {
            EventBus.getDefault().post(WXMiniProgramLoginEvent(resp.extMsg))
        }
        finish()
    }
}
