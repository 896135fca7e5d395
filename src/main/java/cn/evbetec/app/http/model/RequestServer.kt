package cn.evbetec.app.http.model

import cn.evbetec.app.core.AppConfigVersion
import com.hjq.http.config.IRequestServer

/** Requests go to the host chosen for this build and review state. */
class RequestServer : IRequestServer {

    override fun getHost(): String = AppConfigVersion.currentHost
}
