package cn.evbetec.app

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric's runner, with a new process's default EventBus for each test: App.onCreate installs the default bus,
 * which EventBus allows once a process, while Robolectric starts the Application again for every test in one JVM.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        sandbox.robolectricClassLoader.loadClass("org.greenrobot.eventbus.EventBus")
            .getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
