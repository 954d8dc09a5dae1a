/*
 * Tests the skier rows and the cgu row of the booking screen. Private Screen extensions add a
 * skier through the last row's button, delete one through its confirm dialog, and read a row's
 * name, delete button and the total; each change waits for the simulation it sets off. Refusals
 * are read from the message of the latest dialog and saved skiers from SkierManager, which holds
 * the skiers of accepted edits.
 */
package fr.zenberel.modules.skipasseliberty

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import example.idleUntil
import fr.zenberel.modules.skipasseliberty.core.SkierManager
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/**
 * Jobs 4 and 6: skiers (add, delete, edit with its checks, pick a saved one) and the terms.
 */
@RunWith(RobolectricTestRunner::class)
class SkiersTest {

    private var screen: Screen? = null

    @After
    fun tearDown() {
        screen?.close()
    }

    private fun Screen.total() = text(R.id.text_buy_price)

    private fun Screen.name(position: Int) = row(position).findViewById<TextView>(R.id.name).text.toString()

    private fun Screen.deleteButton(position: Int) = row(position).findViewById<View>(R.id.button_delete)

    private fun Screen.addSkier() {
        // The add button is in the list's last row.
        row(list.adapter!!.itemCount - 1).findViewById<View>(R.id.button).performClick()
        waitForSimulation()
    }

    private fun Screen.deleteSkier(position: Int) {
        deleteButton(position).performClick()
        // Runs the main looper so the confirm dialog is showing before its OK is taken.
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitForSimulation()
    }

    private fun idle() = idleUntil { true }

    /** The message of the latest dialog, which is showing. */
    private fun latestMessage(): String {
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        return dialog.findViewById<TextView>(android.R.id.message).text.toString()
    }

    /**
     * Read from the host's resources, so the expected messages follow the strings.
     */
    private fun string(id: Int) = screen!!.host.getString(id)

    @Test
    fun addingAndDeletingSkierRowsSimulatesAgain() {
        val screen = Screen().also { screen = it }
        screen.chooseBooking()
        // With one skier its delete button is hidden; it shows once there are two.
        assertEquals(View.GONE, screen.deleteButton(4).visibility)
        screen.editSkier(4, "Ann", "Smith", "AB12-CD34")
        assertEquals("59.00 €", screen.total())

        screen.addSkier()
        // One more skier row: six rows become seven.
        assertEquals(7, screen.list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, screen.deleteButton(4).visibility)
        screen.editSkier(5, "Tom", "Smith", "EF56-GH78")
        assertEquals("59.00 €", screen.row(5).findViewById<TextView>(R.id.price).text.toString())
        // Two skiers at 59.00 € each give 118.00 €.
        assertEquals("118.00 €", screen.total())

        screen.deleteSkier(4)
        assertEquals(6, screen.list.adapter!!.itemCount)
        // Deleting row 4 moves Tom up into it, and with one skier left its delete button hides
        // again.
        assertEquals("Tom Smith", screen.name(4))
        assertEquals("59.00 €", screen.total())
        assertEquals(View.GONE, screen.deleteButton(4).visibility)
    }

    @Test
    fun anAcceptedEditIsSavedAndOfferedInAnotherRowsNameMenu() {
        val screen = Screen().also { screen = it }
        screen.chooseBooking()
        screen.editSkier(4, "Ann", "Smith", "AB12-CD34")
        // single(): the one accepted edit is the only skier saved, with the fields and birth date
        // given.
        val saved = SkierManager.getSkiers().single()
        assertEquals(listOf("Ann", "Smith", "AB12-CD34", LocalDate(1990, 5, 4)), listOf(saved.firstName, saved.lastName, saved.skipass, saved.birthDate))

        screen.addSkier()
        screen.editSkier(5, "Tom", "Smith", "EF56-GH78", LocalDate(2015, 6, 1))
        // Deleting Ann leaves Tom in row 4; the next add gives an empty row 5 whose name menu is
        // opened below.
        screen.deleteSkier(4)
        screen.addSkier()

        screen.row(5).findViewById<View>(R.id.name).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // Only Ann is listed while Tom fills row 4.
        assertEquals(listOf("Ann Smith"), (0 until menu.menu.size()).map { menu.menu.getItem(it).title.toString() })
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0))
        screen.waitForSimulation()
        assertEquals("Ann Smith", screen.name(5))
        // 106.00 € is Ann's 59.00 € plus 47.00 € for the skier born in 2015.
        assertEquals("106.00 €", screen.total())
    }

    @Test
    fun theEditDialogRefusesEmptyFieldsAUsedSkiPassAndAnAgeWithoutCategory() {
        val screen = Screen().also { screen = it }
        screen.chooseBooking()
        // An empty first name is refused: the error dialog shows over the edit dialog, which stays
        // open, and nothing is saved.
        val refused = screen.editSkier(4, "", "Smith", "AB12-CD34")
        assertEquals(string(R.string.lp_skipasseliberty_error_fill_all_fields), latestMessage())
        assertTrue(refused.isShowing)
        assertTrue(SkierManager.getSkiers().isEmpty())
        refused.dismiss()

        screen.editSkier(4, "Ann", "Smith", "AB12-CD34")
        screen.addSkier()
        // The ski-pass number already used in row 4 is refused for row 5; the test closes the edit
        // dialog.
        screen.editSkier(5, "Tom", "Smith", "AB12-CD34", LocalDate(2015, 6, 1)).dismiss()
        assertEquals(string(R.string.lp_skipasseliberty_error_multiple_skipass), latestMessage())

        // Two years old, an age for which the edit finds no category.
        val baby = LocalDate.now().minusYears(2)
        screen.editSkier(5, "Tom", "Smith", "EF56-GH78", baby).dismiss()
        assertEquals(string(R.string.lp_skipasseliberty_error_category_not_found), latestMessage())
        assertEquals(listOf("Ann Smith"), SkierManager.getSkiers().map { it.getName() })
        // After the refused edits, row 5 still shows the name hint and only Ann is saved.
        assertEquals(string(R.string.lp_skipasseliberty_name_hint), screen.name(5))
    }

    @Test
    fun theTermsRowOpensThePageAndBuyingNeedsTheBoxTicked() {
        val screen = Screen().also { screen = it }
        // The cgu row stays hidden until the booking is chosen.
        assertEquals(View.GONE, screen.view<View>(R.id.cgu)!!.visibility)
        screen.chooseBooking()
        assertEquals(View.VISIBLE, screen.view<View>(R.id.cgu)!!.visibility)

        screen.view<View>(R.id.cgu_text)!!.performClick()
        idle()
        val terms: Dialog = ShadowDialog.getLatestDialog()
        // The cgu text opens a dialog whose WebView loads the terms page; exit closes it.
        assertEquals("https://shop.example/cgu", shadowOf(terms.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        terms.findViewById<View>(R.id.exit).performClick()
        idle()
        assertFalse(terms.isShowing)

        screen.editSkier(4, "Ann", "Smith", "AB12-CD34")
        screen.view<View>(R.id.button_buy)!!.performClick()
        idle()
        // Buying with the box unticked shows the cgu error.
        assertEquals(string(R.string.lp_skipasseliberty_error_check_cgu), latestMessage())
    }

    @Test
    fun withoutATermsUrlTheTermsRowStaysHidden() {
        // An empty cguUrl keeps the row hidden even after the booking is chosen.
        val screen = Screen { it.put("cguUrl", "") }.also { screen = it }
        screen.chooseBooking()
        assertEquals(View.GONE, screen.view<View>(R.id.cgu)!!.visibility)
    }
}
