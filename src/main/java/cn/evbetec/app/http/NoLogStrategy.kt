package cn.evbetec.app.http

import com.hjq.http.config.ILogStrategy

/** Request logging that prints nothing. */
class NoLogStrategy : ILogStrategy {

    override fun print(tag: String?, log: String?) {}
}
