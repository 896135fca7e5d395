package com.hjq.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.hjq.base.action.ActivityAction
import org.greenrobot.eventbus.EventBus
import java.io.Serializable

/**
 * Activity base: inflates [getLayoutId], then runs [initView] and [initData]; optional EventBus
 * registration and soft-keyboard open/close callbacks; keyboard, click, handler and extras helpers.
 */
abstract class BaseActivity : AppCompatActivity(), ActivityAction, View.OnClickListener {

    private val handler = Handler(Looper.getMainLooper())
    private val handlerToken = Any()

    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var keyboardOpened = false

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initActivity()
        if (isInitSoftKeyboard()) {
            initSoftKeyboard()
        }
    }

    open fun initActivity() {
        initLayout()
        initView()
        initData()
    }

    open fun initLayout() {
        if (getLayoutId() > 0) {
            setContentView(getLayoutId())
        }
    }

    /** The view the layout was set into. */
    open fun getContentView(): ViewGroup? = findViewById(Window.ID_ANDROID_CONTENT)

    /** Whether this activity is registered on the default EventBus while it exists. */
    open fun isRegisterEventBus(): Boolean = false

    /** Whether [onSoftKeyboardOpened]/[onSoftKeyboardClosed] are reported. */
    open fun isInitSoftKeyboard(): Boolean = false

    open fun onSoftKeyboardOpened(keyboardHeight: Int) {}

    open fun onSoftKeyboardClosed() {}

    private fun initSoftKeyboard() {
        val root = window.decorView
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect()
            root.getWindowVisibleDisplayFrame(visible)
            val screenHeight = root.rootView.height
            val keyboardHeight = screenHeight - visible.bottom
            // Anything taller than a sixth of the screen is taken for the keyboard, not a bar.
            val opened = keyboardHeight > screenHeight / 6
            if (opened != keyboardOpened) {
                keyboardOpened = opened
                if (opened) onSoftKeyboardOpened(keyboardHeight) else onSoftKeyboardClosed()
            }
        }
        keyboardListener = listener
        root.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    override fun getContext(): Context = this

    fun showKeyboard(view: View?) {
        if (view == null) return
        getSystemService(InputMethodManager::class.java)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(view: View?) {
        if (view == null) return
        getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Hides the keyboard even when no view has focus, through the window's own token. */
    fun hideKeyboardFromWindow(view: View?) {
        val token = (view ?: currentFocus ?: window.decorView).windowToken ?: return
        getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(token, 0)
    }

    /** Runs on the main thread after [delayMillis]; dropped when the activity is destroyed. */
    fun postDelayed(runnable: Runnable, delayMillis: Long): Boolean {
        return handler.postAtTime(runnable, handlerToken, SystemClock.uptimeMillis() + delayMillis.coerceAtLeast(0))
    }

    fun setOnClickListener(vararg views: View?) {
        for (view in views) {
            view?.setOnClickListener(this)
        }
    }

    override fun onClick(view: View) {}

    fun getString(name: String): String? = intent?.getStringExtra(name)

    fun getSerializable(name: String): Serializable? = intent?.getSerializableExtra(name)

    fun startActivity(clazz: Class<out Activity>) {
        startActivity(Intent(this, clazz))
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(handlerToken)
        keyboardListener?.let { window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
