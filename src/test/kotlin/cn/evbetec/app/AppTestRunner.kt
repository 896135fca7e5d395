package cn.evbetec.app

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric's runner, with what a new process starts with for each test: App.onCreate installs the default EventBus,
 * which EventBus allows once a process, while Robolectric starts the Application again for every test in one JVM; and
 * the activity tracker holds no activity of an earlier test, and the picker's double-click guard no click of one (each
 * test's clock starts anew).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val loader = sandbox.robolectricClassLoader
        loader.loadClass("org.greenrobot.eventbus.EventBus")
            .getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        val tracker = loader.loadClass("com.hjq.widget.util.ActivityManager")
        val instance = tracker.getMethod("getInstance").invoke(null)
        (tracker.getDeclaredField("activities").apply { isAccessible = true }.get(instance) as MutableList<*>).clear()
        tracker.getDeclaredField("resumedActivity").apply { isAccessible = true }.set(instance, null)
        loader.loadClass("com.luck.picture.lib.utils.DoubleUtils")
            .getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
