/*
 * A process-wide map from handler name to handler; registering merges entries, and looking up an
 * unknown name returns null.
 */
package zw.jsbridge.core

/**
 * 网页可调用的 handler 注册表，按名称查找
 */
object Bridge {

    private val handlers = mutableMapOf<String, BridgeHandler>()

    fun registerHandler(handlers: MutableMap<String, BridgeHandler>) {
        this.handlers.putAll(handlers)
    }

    fun getHandler(name: String): BridgeHandler? {
        return handlers[name]
    }
}
