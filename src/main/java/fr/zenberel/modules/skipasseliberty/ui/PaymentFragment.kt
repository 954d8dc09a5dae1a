/*
 * Shows the payment page in the inherited web view and watches each navigation it makes. When the
 * page asks to load the exact success address, it opens the success screen instead of loading it.
 * The Up button and the back key both go through backToPreviousScreen, so they leave the same way.
 */
package fr.zenberel.modules.skipasseliberty.ui

import android.view.MenuItem
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import fr.zenberel.modules.common.ui.WebViewFragment
import fr.zenberel.modules.skipasseliberty.R
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EFragment
import timber.log.Timber

/**
 * Payment Fragment
 *
 */
@EFragment(R.layout.fragment_webview)
open class PaymentFragment : WebViewFragment() {

    @AfterViews
    fun afterViews() {
        setHasOptionsMenu(true)
        // Replaces the web view's client on every call, so only this check applies to navigations.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                Timber.d("payment url ${request?.url}")
                // The comparison is of exact strings, so a query string or a trailing slash won't
                // match and loads as a normal page.
                if (SUCCESS_URL == request?.url?.toString()) {
                    startFragment(PaymentSuccessFragment_.builder())
                    // Returning true stops the web view from loading the success address itself.
                    // Returning false lets the load go on as usual.
                    return true
                }
                return false
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backToPreviousScreen()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed(): Boolean {
        backToPreviousScreen()
        return true
    }

    private fun backToPreviousScreen() {
        removeFragment(1)
    }

    companion object {
        const val SUCCESS_URL = "https://payment.example/success.php"
    }
}
