/*
 * Shows the web page whose address start passes in, with a loading bar and back navigation through
 * the page history. The WebView is destroyed with the screen.
 */
package cn.evbetec.app.ui.activity.privacy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import cn.evbetec.app.R
import cn.evbetec.app.core.BasicActivity

/**
 * 隐私政策页面：展示传入的协议地址
 */
class PrivacyActivity : BasicActivity() {

    companion object {
        private const val INTENT_KEY_URL = "url"

        fun start(context: Context, url: String) {
            val intent = Intent(context, PrivacyActivity::class.java)
            intent.putExtra(INTENT_KEY_URL, url)
            // A start from a non-activity context, such as the application, needs NEW_TASK, or
            // startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Nullable lazy lookups: every use is null-safe, so a layout without these ids gives a blank
     * screen instead of a crash.
     */
    private val webView: WebView? by lazy { findViewById(R.id.privacy_webview) }
    private val progressBar: ProgressBar? by lazy { findViewById(R.id.privacy_progressbar) }

    override fun getLayoutId(): Int = R.layout.activity_privacy

    override fun initView() {
        webView?.settings?.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView?.webViewClient = WebViewClient()
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar?.progress = newProgress
                progressBar?.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }
        }
    }

    override fun initData() {
        // Nothing is loaded when the lookup for INTENT_KEY_URL returns null.
        getString(INTENT_KEY_URL)?.let { webView?.loadUrl(it) }
    }

    override fun onBackPressed() {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        webView?.destroy()
        super.onDestroy()
    }
}
