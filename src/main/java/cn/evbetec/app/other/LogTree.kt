/*
 * Labels each Timber debug line with the caller's file and line, such as "(Foo.kt:42)".
 */
package cn.evbetec.app.other

import timber.log.Timber

/**
 * Timber 调试日志树：标签带上调用位置的行号
 */
class LogTree : Timber.DebugTree() {

    override fun createStackElementTag(element: StackTraceElement): String {
        return "(" + element.fileName + ":" + element.lineNumber + ")"
    }
}
