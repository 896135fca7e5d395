/*
 * Moves a target view up in step with the soft keyboard while its show or hide animation runs. It
 * does this by listening to inset animations on the activity's decor view until cleanup removes
 * the listener.
 */
package cn.evbetec.app.biz

import android.app.Activity
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type.ime

class KeyboardResizeHelper(
    activity: Activity,
    private val targetView: View
) {

    private val decorView = activity.window.decorView

    init {
        // DISPATCH_MODE_STOP stops these animation callbacks from reaching the decor view's
        // children.
        ViewCompat.setWindowInsetsAnimationCallback(
            decorView,
            object : WindowInsetsAnimationCompat.Callback(
                WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP
            ) {

                override fun onProgress(
                    insets: WindowInsetsCompat,
                    runningAnimations: MutableList<WindowInsetsAnimationCompat>
                ): WindowInsetsCompat {

                    val keyboardInsets = insets.getInsets(ime())
                    // Sets the offset each frame from the keyboard's bottom inset: a 600 px
                    // keyboard gives a translationY of -600, and 0 once it is hidden.
                    targetView.translationY =
                        -keyboardInsets.bottom.toFloat()

                    return insets
                }
            }
        )
    }

    /**
     * 可选：手动清理
     */
    fun cleanup() {
        ViewCompat.setWindowInsetsAnimationCallback(decorView, null)
    }
}
