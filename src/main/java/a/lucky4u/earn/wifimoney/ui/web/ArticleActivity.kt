/*
 * Shows a web page in a WebView under a title bar, with a progress bar. initView reads the title
 * and URL from intent extras, using the companion keys. It sets up the WebView with JavaScript
 * enabled and sends the back key to in-page history. The lifecycle overrides pause and resume the
 * WebView, and on exit they detach and destroy it.
 */
package a.lucky4u.earn.wifimoney.ui.web

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.base.BaseActivity
import a.lucky4u.earn.wifimoney.utils.StatusBarUtils
import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_article.*

/**
 * Desc:介绍网址界面
 */
class ArticleActivity : BaseActivity() {
    var webView: WebView? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_article
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        iv_back.setOnClickListener { finish() }
        tv_title.text = intent.getStringExtra(TITLE)
        StatusBarUtils.setStatusBar(window, ContextCompat.getColor(this, R.color.main_color))
        Glide.with(this).load(R.drawable.img_bg).into(iv_bg)
        webView = findViewById(R.id.webview)
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webView?.webViewClient = WebViewClient()
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // At 100 the bar is hidden. Any lower value, for example 40 when a new link starts
                // loading, makes it visible again and sets its progress, so it reappears for each
                // page load.
                if (newProgress == 100) {
                    myProgressBar.visibility = View.GONE
                } else {
                    if (View.GONE == myProgressBar.visibility) {
                        myProgressBar.visibility = View.VISIBLE
                    }
                    myProgressBar.progress = newProgress
                }
            }
        }
        val webSettings = webView!!.settings
        webSettings.useWideViewPort = true                  //设置加载进来的页面自适应手机屏幕
        webSettings.setLoadWithOverviewMode(true)
        webSettings.loadsImagesAutomatically = true         //支持自动加载图片
        webSettings.javaScriptEnabled = true                //设置js可用
        webSettings.javaScriptCanOpenWindowsAutomatically = true //设置js可以直接打开窗口，如window.open()，默认为false
        webView?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                // With history, back goes one page back and consumes the key. Otherwise it returns
                // false, so the activity handles back and finishes.
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (findViewById<WebView>(R.id.webview).canGoBack()) {
                        findViewById<WebView>(R.id.webview).goBack()
                        return true
                    }
                }
                return false
            }
        })
        // TextUtils.isEmpty treats null and "" alike, so a missing or empty extra falls back to
        // the default page.
        var url:String? = intent.getStringExtra(URL)
        if(TextUtils.isEmpty(url))
            url = "https://www.baidu.com"
        webView?.loadUrl(url)
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onDestroy() {
        if (webView != null) {
            webView?.clearHistory()
            // The WebView is removed from its parent and cleared before destroy, and the field is
            // then set to null so the paused or resumed calls skip it.
            val parent = webView?.parent as ViewGroup
            parent.removeView(webView)
            webView?.removeAllViews()
            webView?.destroy()
            webView = null
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Extra keys for callers; the URL key's value is "content", so callers must use the
         * constant rather than the word "url".
         */
        const val URL = "content"
        const val TITLE = "title"
    }

}
