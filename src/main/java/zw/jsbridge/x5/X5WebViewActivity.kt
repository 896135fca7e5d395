/*
 * Shows a link or a notification. With no url, it only shows the content extra as text. If
 * openUrlInApp is not set, it hands the url to the system browser and finishes. Otherwise it
 * builds an X5WebView, may tag the user agent, writes the token into localStorage each time a page
 * on the same host starts, and lets PaymentHandler take payment links. newInstance always sets
 * openUrlInApp. Back walks the web history before leaving, and onDestroy destroys the view.
 */
package zw.jsbridge.x5

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import org.json.JSONObject
import zw.jsbridge.util.openUrlWithSystemBrowser

/**
 * 应用内浏览器；也是通知点击后打开的页面（extras: title、content、url、openUrlInApp）
 */
class X5WebViewActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_CONTENT = "content"
        private const val EXTRA_URL = "url"
        private const val EXTRA_OPEN_URL_IN_APP = "openUrlInApp"
        private const val EXTRA_TOKEN = "token"
        private const val EXTRA_UA_HIDDEN_TAB = "uaHiddenTab"

        /**
         * 打开网页；uaHiddenTab 时在 UserAgent 中告知网页隐藏底部标签栏
         */
        fun newInstance(context: Context, url: String, title: String, token: String, uaHiddenTab: Boolean) {
            val intent = Intent(context, X5WebViewActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_TOKEN, token)
                .putExtra(EXTRA_UA_HIDDEN_TAB, uaHiddenTab)
                .putExtra(EXTRA_OPEN_URL_IN_APP, true)
            // From a context that is not an Activity, such as an application or service,
            // startActivity needs a new task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private var webView: X5WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE)
        val url = intent.getStringExtra(EXTRA_URL)

        if (TextUtils.isEmpty(url)) {
            // 没有链接的通知只显示内容
            setContentView(TextView(this).apply { text = intent.getStringExtra(EXTRA_CONTENT) })
            return
        }
        // The extra defaults to false, so intents that do not set it, such as notification
        // intents, go to the external browser.
        if (!intent.getBooleanExtra(EXTRA_OPEN_URL_IN_APP, false)) {
            openUrlWithSystemBrowser(this, url!!, {}, {})
            finish()
            return
        }

        val view = X5WebView(this)
        if (intent.getBooleanExtra(EXTRA_UA_HIDDEN_TAB, false)) {
            // A space-separated marker is appended, as in "Mozilla/5.0 … uaHiddenTab", for the
            // page to look for.
            view.settings.userAgentString = view.userAgent + " uaHiddenTab"
        }
        val token = intent.getStringExtra(EXTRA_TOKEN)
        // Only the first url's host is taken; later navigations are compared with it, so a
        // redirect to another host gets no token.
        val host = Uri.parse(url).host
        view.webViewClient = object : WebViewClient() {
            override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(webView, url, favicon)
                // 页面开始加载时写入 token，只写入与打开的链接同一 host 的页面
                if (!token.isNullOrEmpty() && url != null && Uri.parse(url).host == host) {
                    // JSONObject.quote turns the token into a quoted string literal, so quotes or
                    // backslashes in it stay inside the literal.
                    view.evaluateJavascript("javascript:localStorage.setItem('AppToken', ${JSONObject.quote(token)});", null)
                }
            }

            override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                // It returns true, which stops the WebView loading the link, only when the link
                // went to an external app; everything else loads as usual.
                return url != null && PaymentHandler.handlePayment(this@X5WebViewActivity, url)
            }
        }
        setContentView(view)
        // This is kept for back handling and destroy, and stays null on the text and browser
        // paths.
        webView = view
        view.loadUrl(url)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val view = webView
        if (view != null && view.canGoBack()) {
            view.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The view is destroyed before super.onDestroy, and nulling it keeps onBackPressed from
        // reaching a destroyed view.
        webView?.destroy()
        webView = null
        super.onDestroy()
    }
}
