/*
 * Drives the booking screen through Screen against the local shop server and checks what the user
 * sees: the catalog's domains at start, the error view and retry after a failed sign-in or
 * simulation, durations and the first-day picker enabled by a domain, and the prices after a skier
 * is edited and an option switched on. Each test keeps its Screen in the field, so tearDown stops
 * the shop even when an assertion fails.
 */
package fr.zenberel.modules.skipasseliberty

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SwitchCompat
import example.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.joda.time.LocalDate
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket
import java.net.URI

/**
 * Jobs 1 to 3: open the module, choose the booking, price simulation.
 */
@RunWith(RobolectricTestRunner::class)
class BookingTest {

    /**
     * Null until a test builds its Screen.
     */
    private var screen: Screen? = null

    @After
    fun tearDown() {
        screen?.close()
    }

    @Test
    fun openShowsTheCatalogDomains() {
        val screen = Screen().also { screen = it }
        val domains = screen.row(2).findViewById<AppCompatSpinner>(R.id.spinner_domain).adapter
        // Position 0 is left out of the comparison; the domain names are the items from position 1
        // on.
        assertEquals(listOf("Grand Domaine des Aiguilles", "Vallon du Lac"), (1 until domains.count).map { domains.getItem(it) })
        assertEquals("Your ski pass", (screen.row(1) as TextView).text)
    }

    @Test
    fun signInFailureShowsTheErrorViewAndRetryLoadsAgain() {
        // The socket is bound and closed at once, leaving a port nobody listens on, so the sign-in
        // request is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        // configure runs after the shop started, so the module is pointed at the closed port while
        // the shop itself keeps running.
        val screen = Screen { it.put("serverUrl", "http://127.0.0.1:$closedPort") }.also { screen = it }
        val error = screen.view<View>(R.id.error_view)!!
        idleUntil { error.visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.view<View>(R.id.data)!!.visibility)

        screen.view<View>(R.id.retry_button)!!.performClick()
        // Retry shows the loading view at once, before the new request fails again.
        assertEquals(View.VISIBLE, screen.view<View>(R.id.loading)!!.visibility)
        idleUntil { error.visibility == View.VISIBLE }
    }

    @Test
    fun aFailedSimulationShowsTheErrorViewAndRetryFreesTheScreen() {
        val screen = Screen().also { screen = it }
        screen.chooseBooking()
        // Stopping the shop after the booking is chosen makes the next simulation request fail.
        screen.shop.stop()
        screen.row(2).findViewById<View>(R.id.spinner_first_day).performClick()
        // A new first day sets off a simulation, which fails against the stopped shop.
        screen.pickDate(LocalDate.now().plusDays(4))
        idleUntil { screen.view<View>(R.id.error_view)!!.visibility == View.VISIBLE }

        // Restarted on the port serverUrl names, so the module's retry reaches it.
        screen.shop.start(URI(screen.settings.getString("serverUrl")).port)
        screen.view<View>(R.id.retry_button)!!.performClick()
        idleUntil { screen.view<View>(R.id.data)!!.visibility == View.VISIBLE }
        // Retry must also hide the blocking overlay and the progress, not only the error view.
        assertEquals(View.GONE, screen.view<View>(R.id.view_blocking)!!.visibility)
        assertEquals(View.GONE, screen.view<View>(R.id.progress)!!.visibility)
    }

    @Test
    fun choosingADomainOffersItsDurationsAndTheFirstDay() {
        val screen = Screen().also { screen = it }
        val firstDay = screen.row(2).findViewById<View>(R.id.spinner_first_day)
        assertFalse(firstDay.isEnabled)

        // Position 2 is the second domain; choosing it loads its durations, which are awaited
        // below.
        screen.select(R.id.spinner_domain, 2)
        idleUntil { screen.row(2).findViewById<AppCompatSpinner>(R.id.spinner_duration).adapter.count > 1 }
        val durations = screen.row(2).findViewById<AppCompatSpinner>(R.id.spinner_duration)
        assertEquals(listOf("1 day", "2 days", "6 days"), (1 until durations.adapter.count).map { durations.adapter.getItem(it) })
        assertTrue(durations.isEnabled)
        assertTrue(screen.row(2).findViewById<View>(R.id.spinner_first_day).isEnabled)

        // Back to position 0: no domain, so the first-day picker is disabled again.
        screen.select(R.id.spinner_domain, 0)
        assertFalse(screen.row(2).findViewById<View>(R.id.spinner_first_day).isEnabled)
    }

    @Test
    fun simulationPricesTheSkierAndAnOptionChangesTheTotal() {
        val screen = Screen().also { screen = it }
        // After the booking, row 3 is the skiers header and row 4 the first skier.
        screen.chooseBooking(domain = 1, duration = 1)
        assertEquals("Skiers", (screen.row(3) as TextView).text)

        screen.editSkier(4, "Ann", "Smith", "AB12-CD34")
        assertEquals("59.00 €", screen.row(4).findViewById<TextView>(R.id.price).text.toString())
        assertEquals("59.00 €", screen.text(R.id.text_buy_price))

        val helmet = screen.row(4).findViewById<ViewGroup>(R.id.layout_options).getChildAt(0)
        assertEquals("Helmet rental", helmet.findViewById<TextView>(R.id.name).text.toString())
        // Switching the option on sets off a new simulation; once it ends the total goes from
        // 59.00 € to 64.00 €.
        helmet.findViewById<SwitchCompat>(R.id.button).performClick()
        screen.waitForSimulation()
        assertEquals("64.00 €", screen.text(R.id.text_buy_price))
    }
}
