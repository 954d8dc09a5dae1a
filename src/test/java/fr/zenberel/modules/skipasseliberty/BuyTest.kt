/*
 * Tests the buy path from a filled booking screen: the e-mail dialog and its check, the payment
 * page URL built from the confirmed order, the shop refusing a card number, the minimum order,
 * leaving the payment page, and the success screen returning to the host's dashboard. Private
 * extensions chain the steps: fillOrder readies the booking, buy presses buy and returns the
 * e-mail dialog, pay confirms it and returns the PaymentFragment, whose navigate feeds a URL to
 * its WebViewClient. The module's screens are looked up as the fragment in the host's content
 * container.
 */
package fr.zenberel.modules.skipasseliberty

import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.view.Window
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import example.idleUntil
import fr.zenberel.modules.skipasseliberty.ui.MainFragment
import fr.zenberel.modules.skipasseliberty.ui.PaymentFragment
import fr.zenberel.modules.skipasseliberty.ui.PaymentSuccessFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Jobs 7 to 9: buy, payment page, payment success.
 */
@RunWith(RobolectricTestRunner::class)
class BuyTest {

    private var screen: Screen? = null

    @After
    fun tearDown() {
        screen?.close()
    }

    /** The fragment the host shows. */
    private val Screen.shown: Fragment? get() = host.supportFragmentManager.findFragmentById(android.R.id.content)

    /** The booking chosen, the one skier filled with this ski-pass number, the terms ticked. */
    private fun Screen.fillOrder(skipass: String = "AB12-CD34") {
        chooseBooking()
        editSkier(4, "Ann", "Smith", skipass)
        // Ticked without a click, since buy is refused while the box is unticked.
        view<CheckBox>(R.id.cgu_check)!!.isChecked = true
    }

    /** Presses buy and returns the new e-mail dialog once the order is confirmed. */
    private fun Screen.buy(): AlertDialog {
        // The dialog showing before the click, so the wait below can tell a new one from it.
        val before = ShadowDialog.getLatestDialog()
        view<View>(R.id.button_buy)!!.performClick()
        // Waits for a dialog other than the earlier one that has the edit_text field, which marks
        // the e-mail dialog.
        idleUntil { ShadowDialog.getLatestDialog().let { it !== before && it.findViewById<View>(R.id.edit_text) != null } }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private val AlertDialog.ok: View get() = getButton(DialogInterface.BUTTON_POSITIVE)

    private val AlertDialog.email: EditText get() = findViewById(R.id.edit_text)!!

    /** Buys with this e-mail and waits for the payment page. */
    private fun Screen.pay(email: String = "ann@example.com"): PaymentFragment {
        // The address is set before OK is clicked, since OK is enabled only for a valid address.
        buy().apply { this.email.setText(email); ok.performClick() }
        idleUntil { shown is PaymentFragment }
        return shown as PaymentFragment
    }

    private val PaymentFragment.webView: WebView get() = requireView().findViewById(R.id.webview)

    /** The payment page's own handling of a navigation to url. */
    private fun PaymentFragment.navigate(url: String): Boolean =
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            // Main frame, GET, no redirect, with a gesture: only the URL changes between calls.
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })

    @Test
    fun buyAsksForAValidEmailThenOpensThePaymentPageOnTheOrder() {
        val screen = Screen().also { screen = it }
        screen.fillOrder()
        val dialog = screen.buy()
        // OK starts disabled on an empty field, stays disabled for an address whose domain has no
        // dot, and is enabled for a full address.
        assertFalse(dialog.ok.isEnabled)
        dialog.email.setText("ann+ski@example")
        assertFalse(dialog.ok.isEnabled)
        dialog.email.setText("ann+ski@example.com")
        assertTrue(dialog.ok.isEnabled)
        dialog.ok.performClick()

        // The shop's last step passes only once the card number is written into the order.
        idleUntil { screen.shown is PaymentFragment }
        // The URL the payment page's WebView loaded on opening.
        val url = shadowOf((screen.shown as PaymentFragment).webView).lastLoadedUrl
        // orderId is 40 hex digits, amount is 5900, the 59.00 € total in cents, and the e-mail is
        // URL-encoded: + becomes %2B and @ becomes %40.
        val expected = Regex("https://payment\\.example/pay\\?clientId=example-client&clientSecret=example-secret" +
            "&orderId=[0-9a-f]{40}&amount=5900&email=ann%2Bski%40example\\.com")
        assertTrue(url, expected.matches(url))
    }

    @Test
    fun aCardNumberTheShopRefusesShowsItsMessage() {
        val screen = Screen().also { screen = it }
        // The edit dialog accepts this four-character number; the shop refuses it once the order
        // is sent.
        screen.fillOrder(skipass = "AB12")
        screen.buy().apply { email.setText("ann@example.com"); ok.performClick() }
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("invalid card number AB12: at least 8 characters, digits, capital letters and dashes only",
            ShadowToast.getTextOfLatestToast())
        // After the refusal the booking screen stays shown and no payment page opens.
        assertTrue(screen.shown is MainFragment)
    }

    @Test
    fun aTotalBelowTheMinimumOrderIsRefused() {
        // minOrder 1000 against a 59.00 € order: buy shows the minimum-order alert instead of the
        // e-mail dialog.
        val screen = Screen { it.put("minOrder", 1000) }.also { screen = it }
        screen.fillOrder()
        screen.view<View>(R.id.button_buy)!!.performClick()
        // One pass of the main looper, so the alert is showing before it is read.
        idleUntil { true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("The minimum order is 1000 €.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun backOrHomeLeavesThePaymentPageForTheBookingScreen() {
        val screen = Screen().also { screen = it }
        screen.fillOrder()
        screen.pay()
        // Back goes through HostActivity, which lets the module handle it before the activity
        // does.
        screen.host.onBackPressed()
        idleUntil { screen.shown is MainFragment }
        // The cgu row and the total are still there, so the booking survives the trip to the
        // payment page.
        assertEquals(View.VISIBLE, screen.view<View>(R.id.cgu)!!.visibility)
        assertEquals("59.00 €", screen.text(R.id.text_buy_price))

        val again = screen.buy()
        // The e-mail given on the first buy is filled in again.
        assertEquals("ann@example.com", again.email.text.toString())
        again.ok.performClick()
        idleUntil { screen.shown is PaymentFragment }
        // android.R.id.home, the action bar's up button, leaves the payment page as back does.
        screen.host.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(android.R.id.home))
        idleUntil { screen.shown is MainFragment }
    }

    @Test
    fun theSuccessUrlOpensTheSuccessScreenWhoseButtonReturnsToTheDashboard() {
        val screen = Screen().also { screen = it }
        screen.fillOrder()
        val payment = screen.pay()
        // A URL other than SUCCESS_URL is left to the WebView (false) and the payment page stays
        // shown.
        assertFalse(payment.navigate("https://payment.example/pay/card"))
        assertTrue(screen.shown is PaymentFragment)
        // SUCCESS_URL is taken over (true) and opens the success screen.
        assertTrue(payment.navigate(PaymentFragment.SUCCESS_URL))
        idleUntil { screen.shown is PaymentSuccessFragment }
        assertEquals("Payment successful", screen.host.title.toString())

        screen.view<View>(R.id.button)!!.performClick()
        // The success button pops the module's back-stack entry, leaving the empty dashboard and
        // no back stack.
        idleUntil { screen.shown == null }
        assertEquals(0, screen.host.supportFragmentManager.backStackEntryCount)
    }
}
