package cn.evbetec.app

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendStandIn
import cn.evbetec.app.biz.WXManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** Runs the app the way Android would under Robolectric: backend stand-in, looper, started activities, the screen. */
object AppRun {

    val app get() = RuntimeEnvironment.getApplication()

    /** The backend stand-in, with the config server setting pointed at it. */
    fun startBackend(): BackendStandIn {
        val backend = BackendStandIn.start(app.resources.getInteger(R.integer.sms_logincode_length))
        System.setProperty("app.config.url", backend.baseUrl())
        return backend
    }

    /** Runs the main looper, letting background work post back, until [done] or the timeout. */
    fun settle(timeoutMs: Long = 10_000, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /**
     * WeChat installed the way the SDK checks it: signed with the key the SDK's class carries, with its entry
     * activity, answering the SDK's provider (each request's name and arguments are kept in [asked]); the app's
     * WeChat API registered anew.
     */
    fun installWeChat(asked: MutableList<String> = mutableListOf()) {
        val sdk = javaClass.classLoader!!.getResourceAsStream("com/tencent/mm/opensdk/openapi/WXApiImplComm.class")!!
        val key = Regex("3082[0-9a-f]{1000,}").find(sdk.readBytes().toString(Charsets.ISO_8859_1))!!.value
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(key))
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
            activities = arrayOf(ActivityInfo().apply {
                packageName = "com.tencent.mm"; name = "com.tencent.mm.plugin.base.stub.WXEntryActivity"
            })
        })
        ShadowContentResolver.registerProviderInternal("com.tencent.mm.sdk.comm.provider", object : ContentProvider() {
            override fun onCreate() = true
            override fun query(u: Uri, p: Array<String>?, s: String?, args: Array<String>?, o: String?) =
                null.also { asked += u.lastPathSegment!!; asked += args.orEmpty() }
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
            override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        })
        WXManager.unregisterApp()
        WXManager.registerToWx(app)
    }

    fun <T : Activity> launch(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The launcher activity of the manifest, as a tap on the app's icon starts it. */
    fun <T : Activity> launchApp(): T = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    /** Waits for the next activity the app starts and starts it. */
    fun <T : Activity> followNext(timeoutMs: Long = 10_000): T {
        var next: Intent? = null
        settle(timeoutMs) { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return launch(next ?: error("no activity was started"))
    }

    /** The texts a person sees on the activity's screen. */
    fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** Prints the screen's texts and saves it as target/screens/NAME.png. */
    fun show(activity: Activity, name: String): List<String> {
        val texts = texts(activity)
        println("== ${activity.javaClass.simpleName} ==")
        texts.forEach { println("  $it") }
        val root = activity.window.decorView
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  (screen saved to $file)")
        }
        return texts
    }
}
