/*
 * Wraps one opened module for tests. Construction reads the example settings, starts the shop,
 * lets configure change the settings before openModule hands them to the module, then waits for
 * loading to end. The other methods act as a user would on the list and dialogs, and each waits on
 * the main looper with idleUntil before returning, so the caller reads the screen after the
 * effects. close stops the shop; the tests call it in tearDown.
 */
package fr.zenberel.modules.skipasseliberty

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import example.HostActivity
import example.idleUntil
import example.openModule
import example.startShop
import org.joda.time.LocalDate
import org.json.JSONObject
import org.robolectric.shadows.ShadowDialog
import skishop.SkiShopServer
import java.io.File

/**
 * Test helpers: the module opened on the shop stand-in as the example host does it, and the
 * user's steps on its screens.
 */
class Screen(configure: (JSONObject) -> Unit = {}) {
    val settings = JSONObject(File("example/settings.json").readText())
    // configure runs after startShop wrote the shop's URL into serverUrl, so a test may override
    // it, and before openModule reads the settings.
    val shop: SkiShopServer = startShop(settings).also { configure(settings) }
    val host: HostActivity = openModule(settings)

    init {
        // Waits until the loading view is hidden, which happens whether the first load succeeds or
        // fails.
        idleUntil { view<View>(R.id.loading)!!.visibility != View.VISIBLE }
    }

    fun <T : View> view(id: Int): T? = host.findViewById(id)

    fun text(id: Int): String = view<TextView>(id)!!.text.toString()

    val list: RecyclerView get() = view(R.id.recycler_view)!!

    /** The adapter row at position, as laid out. */
    fun row(position: Int): View {
        // RecyclerView keeps holders only for laid-out rows, so the row is scrolled into view and
        // the wait lasts until it has a holder.
        list.scrollToPosition(position)
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Domain and duration by their place in the spinners (1 is the first), then the first day. */
    fun chooseBooking(domain: Int = 1, duration: Int = 1, firstDay: LocalDate = LocalDate.now().plusDays(3)) {
        select(R.id.spinner_domain, domain)
        // Durations load after the domain is chosen; more than one item means they have arrived.
        idleUntil { row(2).findViewById<AppCompatSpinner>(R.id.spinner_duration).adapter.count > 1 }
        select(R.id.spinner_duration, duration)
        row(2).findViewById<View>(R.id.spinner_first_day).performClick()
        pickDate(firstDay)
        // Buy enabled and more than three rows, the skier rows being added, mark the booking as
        // chosen.
        idleUntil { view<View>(R.id.button_buy)!!.isEnabled && list.adapter!!.itemCount > 3 }
    }

    fun select(spinnerId: Int, position: Int) {
        row(2).findViewById<AppCompatSpinner>(spinnerId).setSelection(position)
        idleUntil { true }
    }

    fun pickDate(date: LocalDate) {
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Joda months run 1 to 12 and the picker's 0 to 11: May is 5 in LocalDate and 4 here.
        picker.updateDate(date.year, date.monthOfYear - 1, date.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { true }
    }

    /** Fills the edit dialog of the skier row at position and presses OK; the dialog is returned. */
    fun editSkier(position: Int, first: String, last: String, skipass: String, birth: LocalDate? = LocalDate(1990, 5, 4)): AlertDialog {
        row(position).findViewById<View>(R.id.button_edit).performClick()
        idleUntil { true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<TextView>(R.id.edit_text_first_name)!!.text = first
        dialog.findViewById<TextView>(R.id.edit_text_last_name)!!.text = last
        dialog.findViewById<TextView>(R.id.edit_text_skipass)!!.text = skipass
        if (birth != null) {
            dialog.findViewById<View>(R.id.birth_date)!!.performClick()
            pickDate(birth)
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits for the simulation the accepted edit sets off before the dialog is returned.
        waitForSimulation()
        return dialog
    }

    fun waitForSimulation() = idleUntil { view<View>(R.id.view_blocking)!!.visibility != View.VISIBLE }

    fun close() = shop.stop()
}
