/*
 * Drives a ski-pass ordering screen: it loads the resort catalog, lets the user fill in a booking
 * and a list of skiers, requests a price simulation from the server after each relevant change,
 * then confirms the order, asks for an e-mail address and opens a payment page. One RecyclerView
 * adapter holds a fixed top part (steps, a header, the booking row) and, after the first
 * simulation, a second part made of the skier header, one row per skier wrapper and an add button.
 * The state field moves from catalog loading to booking to simulation, and afterViews uses it to
 * restore the UI when the view is recreated instead of reloading everything. Booking and skier
 * callbacks are attached in onResume and cleared in onPause, so edits only trigger server calls
 * while the fragment is resumed.
 */
package fr.zenberel.modules.skipasseliberty.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import fr.zenberel.modules.common.AbstractModuleFragment
import fr.zenberel.modules.common.ui.UIStateDelegate
import fr.zenberel.modules.common.utils.DateUtils
import fr.zenberel.modules.common.utils.DialogUtils
import fr.zenberel.modules.common.utils.StringUtils
import fr.zenberel.modules.skipasseliberty.R
import fr.zenberel.modules.skipasseliberty.core.SkierManager
import fr.zenberel.modules.skipasseliberty.core.dto.Order
import fr.zenberel.modules.skipasseliberty.core.dto.Simulation
import fr.zenberel.modules.skipasseliberty.core.rest.ELibertyManager
import fr.zenberel.modules.skipasseliberty.ui.ext.hide
import fr.zenberel.modules.skipasseliberty.ui.ext.show
import fr.zenberel.modules.skipasseliberty.ui.model.AddButton
import fr.zenberel.modules.skipasseliberty.ui.model.Booking
import fr.zenberel.modules.skipasseliberty.ui.model.ELibertyConfiguration
import fr.zenberel.modules.skipasseliberty.ui.model.Header
import fr.zenberel.modules.skipasseliberty.ui.model.Skier
import fr.zenberel.modules.skipasseliberty.ui.model.SkierWrapper
import fr.zenberel.modules.skipasseliberty.ui.model.Steps
import fr.zenberel.modules.skipasseliberty.ui.qrcode.ScanActivity

import java.util.Calendar

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.joda.time.LocalDate

@EFragment
open class MainFragment : AbstractModuleFragment() {

    /**
     * Injected as a fragment argument; supplies the server credentials, the payment and terms URLs
     * and the minimum order amount used below.
     */
    @FragmentArg
    protected lateinit var configuration: ELibertyConfiguration

    companion object {
        /**
         * Values increase along the flow, so resetState can test "past catalog loading" with a
         * greater-than comparison.
         */
        const val STATE_LOADING_CATALOG = 0
        const val STATE_BOOKING = 1
        const val STATE_SIMULATION = 2

        /**
         * Request code for the QR scan activity, matched again in onActivityResult.
         */
        private const val QR_CODE_ACTIVITY = 125
    }

    private lateinit var stateManager: UIStateDelegate

    /**
     * Created in afterViews only when not already initialized, so a subclass may assign its own
     * instance before the view is built.
     */
    protected lateinit var manager: ELibertyManager

    /**
     * Adds a skier: the new wrapper is appended, every wrapper (the new one included) loses the
     * default flag, and the row is inserted at size minus one, just before the add button, which
     * is the adapter's last item.
     */
    private val addButton: AddButton = AddButton {
        val newWrapper = createWrapper()

        skierWrappers.add(newWrapper)
        skierWrappers.forEach { it.isDefault = false }

        adapter.add(
            adapter.size() - 1,
            newWrapper
        )

        loadSimulation()
    }

    /**
     * Starts with one wrapper flagged as default; the delete callback restores that flag whenever
     * the list shrinks back to one.
     */
    private val skierWrappers: ArrayList<SkierWrapper> = arrayListOf(
        createWrapper().apply { isDefault = true }
    )

    /**
     * An absent skier becomes an empty Skier; the age is preset to the catalog's first consumer
     * category only when a catalog is already loaded.
     */
    private fun createWrapper(skier: Skier? = null): SkierWrapper {
        return SkierWrapper(skier ?: Skier()).apply {
            callback = skierCallback
            deleteCallback = skierDeleteCallback

            ELibertyManager.catalog?.let {
                age = it.availableConsumerCategories.firstOrNull()
            }
        }
    }

    private lateinit var recyclerView: RecyclerView

    lateinit var buyButton: View
    private lateinit var buyPrice: TextView
    private lateinit var buyLabel: TextView
    lateinit var progress: ProgressBar

    lateinit var blockingView: View

    private lateinit var cgu: View
    private lateinit var cguCheck: AppCompatCheckBox
    private lateinit var cguText: View

    private var state = STATE_LOADING_CATALOG
    /**
     * False until afterViews has run once; on later view creations the existing adapter and
     * manager are reused and only the visible state is restored.
     */
    private var isInit: Boolean = false

    private lateinit var adapter: Adapter

    private lateinit var skierHeader: Header

    /**
     * Items placed after the booking row; empty until the first simulation, and cleared when the
     * booking becomes incomplete so the next simulation adds them again.
     */
    private val secondHalf = mutableListOf<Any>()

    private val steps = Steps()
    private val booking = Booking()
    private var simulation: Simulation? = null

    /**
     * Any edit on a skier row asks for a new simulation.
     */
    private val skierCallback: () -> Unit = {
        loadSimulation()
    }

    /**
     * Removes the wrapper from both the list and the adapter before recalculating, so the
     * simulation request only sees the remaining skiers.
     */
    private val skierDeleteCallback: (SkierWrapper) -> Unit = {
        skierWrappers.remove(it)
        adapter.remove(it)

        if (skierWrappers.size == 1) {
            skierWrappers[0].isDefault = true
        }

        loadSimulation()
    }

    /**
     * Finds the views, wires the buttons and either builds the adapter and loads the catalog
     * (first time) or restores the previous state.
     */
    @AfterViews
    internal fun afterViews() {
        recyclerView = requireView().findViewById(R.id.recycler_view)
        recyclerView.setHasFixedSize(true)

        buyButton = requireView().findViewById(R.id.button_buy)
        buyLabel = buyButton.findViewById(R.id.text_buy)
        buyPrice = buyButton.findViewById(R.id.text_buy_price)
        progress = buyButton.findViewById(R.id.progress)

        blockingView = requireView().findViewById(R.id.view_blocking)
        cgu = requireView().findViewById(R.id.cgu)
        cguCheck = requireView().findViewById(R.id.cgu_check)
        cguText = requireView().findViewById(R.id.cgu_text)

        blockingView.setOnClickListener {  } // Don't forward clicks if view is blocking

        stateManager = UIStateDelegate(view, R.id.data)

        requireView().findViewById<Button>(R.id.retry_button).setOnClickListener { loadCatalog() }

        cguText.setOnClickListener { showCguDialog() }

        // The buy click runs the full check (skiers, terms box, minimum order); only if it passes
        // is the simulation confirmed, with the UI blocked until the reply arrives.
        buyButton.setOnClickListener {
            val error = checkForm(false)
            if (error == null) {
                // The buy button is only shown after a simulation has loaded, and showPrice hides
                // it when there are no order items, so the first item is expected here.
                val initialSlug = simulation!!.orderItems!![0].initialSlug

                if (initialSlug != null) {
                    blockingView.show()
                    progress.show()
                    buyButton.isEnabled = false

                    manager.confirmSimulation(
                        initialSlug,
                        booking.domain!!.shortName,
                        booking.duration!!.shortName,
                        booking.firstDay!!,
                        skierWrappers
                    ) { result ->
                        blockingView.hide()
                        progress.hide()
                        buyButton.isEnabled = true

                        // On failure only the blocking view and progress are removed; no message
                        // is shown.
                        if (result.isSuccess) {
                            onSimulationConfirmed(result.data!!)
                        }
                    }
                }
            } else {
                DialogUtils.simpleDialog(requireContext(), getString(R.string.lp_skipasseliberty_error_invalid_order), error)
            }
        }

        if (!isInit) {
            if (!::manager.isInitialized) {
                context?.let {
                    manager = ELibertyManager(
                        it,
                        configuration.serverUrl,
                        configuration.clientId,
                        configuration.clientSecret
                    )
                }
            }

            skierHeader = Header(resources.getString(R.string.lp_skipasseliberty_skiers))

            // The adapter receives the booking and a lambda that opens the edit dialog for a skier
            // row.
            adapter = Adapter(booking) { wrapper, callback -> showEditSkierDialog(wrapper, callback) }

            // This order fixes the positions relied on elsewhere: steps at 0, the header at 1, the
            // booking at 2, then the skier header at 3 and skier rows from 4.
            adapter.add(steps)
            adapter.add(Header(resources.getString(R.string.lp_skipasseliberty_your_forfait)))
            adapter.add(booking)

            loadCatalog()
        } else {
            resetState()
        }

        recyclerView.adapter = adapter

        isInit = true
    }

    /**
     * Shows the data layout once the catalog was loaded and, if a simulation exists, the buy
     * button, the terms block when a terms URL is set, and the price.
     */
    private fun resetState() {
        if (state > STATE_LOADING_CATALOG) {
            stateManager.state = UIStateDelegate.UIState.DATA
        }

        if (state == STATE_SIMULATION) {
            buyButton.show()
            if (configuration.cguUrl.isNotEmpty()) cgu.show()

            showPrice()
        }
    }

    /**
     * Shows the loading layout; the manager's callback decides between the loaded and the error
     * path.
     */
    private fun loadCatalog() {
        stateManager.state = UIStateDelegate.UIState.LOADING
        manager.getDomainData { success, _ ->
            if (success) {
                onCatalogLoaded(success)
            } else {
                onErrorLoadingCatalog()
            }
        }
    }

    /**
     * Open so a subclass can react to the catalog; moving to STATE_BOOKING lets resetState show
     * the data again after view recreation.
     */
    protected open fun onCatalogLoaded(success: Boolean) {
        if (success) {
            state = STATE_BOOKING

            stateManager.state = UIStateDelegate.UIState.DATA
        } else {
            stateManager.error()
        }
    }

    protected open fun onErrorLoadingCatalog() {
        stateManager.error()
    }

    /**
     * Called by the booking row whenever a field changes.
     */
    private fun onBookingChange() {
        // When the chosen domain differs from the catalog currently held, its products are fetched
        // first, the booking row at position 2 is refreshed and this method runs again; once the
        // catalog matches, the check below proceeds.
        if (
            booking.domain?.shortName != null &&
            booking.domain?.shortName != ELibertyManager.catalog?.catalogShortName
        ) {
            manager.getProducts(booking.domain?.shortName ?: "") { success, _ ->
                if (success) {
                    adapter.notifyItemChanged(2)
                    onBookingChange()
                } else {
                    onErrorLoadingCatalog()
                }
            }

            return
        }

        // A complete booking moves to step 2 and triggers a simulation; an incomplete one returns
        // to step 1 and removes the skier part.
        if (booking.isAllSet()) {
            buyLabel.hide()
            buyPrice.hide()

            steps.step = 2

            if (configuration.cguUrl.isNotEmpty()) {
                cgu.show()
            }

            // Each skier's category depends on the booking, so it is recomputed and previously
            // chosen options are reset.
            skierWrappers.forEach { it.age = SkierManager.getConsumerCategory(it.skier, booking); it.resetOptions() }

            adapter.notifyItemChanged(0)

            loadSimulation()
        } else {
            steps.step = 1

            adapter.notifyItemChanged(0)

            buyButton.hide()

            cgu.hide()

            // The second half is rebuilt from the current wrappers so removeAll targets exactly
            // the rows on screen, then cleared so onSimulationLoaded adds them again.
            reloadSecondHalf()
            adapter.removeAll(secondHalf)
            secondHalf.clear()
        }
    }

    /**
     * Asks for the e-mail address used for payment, prefilled with the saved one; confirming saves
     * it and starts checkout.
     */
    private fun onSimulationConfirmed(order: Order) {
        // Declared lateinit because the OK lambda is built before the dialog's views exist; they
        // are only available after show().
        lateinit var dialogEditText: EditText
        lateinit var textWatcher: TextWatcher

        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.lp_skipasseliberty_last_step)
            .setPositiveButton(R.string.lp_skipasseliberty_ok) { _, _ ->
                dialogEditText.removeTextChangedListener(textWatcher)

                val email = dialogEditText.text.toString()
                SkierManager.saveEmail(email)

                checkout(email, order)
            }
            .setNegativeButton(R.string.lp_skipasseliberty_cancel, null)
            .setView(R.layout.lp_skipasseliberty_dialog_email)
            .create()

        dialog.show()
        dialogEditText = dialog.findViewById(R.id.edit_text)!!
        dialogEditText.setText(SkierManager.getEmail())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = StringUtils.isValidMail(dialogEditText.text.toString())
        // Only allow confirming once a valid e-mail address has been typed
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = StringUtils.isValidMail(s.toString())
            }
        }
        dialogEditText.addTextChangedListener(textWatcher)
    }

    /**
     * Blocks the UI while the order is checked out, then reports the error or opens the payment
     * fragment.
     */
    private fun checkout(email: String, order: Order) {
        progress.show()
        blockingView.show()
        buyButton.isEnabled = false

        manager.launchCheckoutProcess(skierWrappers, order) { checkoutOrder, error ->
            progress.hide()
            blockingView.hide()
            buyButton.isEnabled = true

            // A blank server message is replaced by the generic error text.
            if (error != null) {
                Toast.makeText(
                    context,
                    if (error.isBlank()) {
                        getString(R.string.rest_errorGeneric)
                    } else {
                        error
                    },
                    Toast.LENGTH_SHORT
                )
                    .show()
            } else {
                val clientId = configuration.clientId
                val clientSecret = configuration.clientSecret
                val paidOrder = checkoutOrder!!

                startFragment(
                    PaymentFragment_.builder()
                        .url(with(configuration.paymentUrl) {
                            // Parameters are joined with "&" when the configured URL already has a
                            // query and with "?" otherwise; only the e-mail is URL-encoded, and
                            // amount is the raw total, not divided by 100 as on screen.
                            if (contains("?")) {
                                "$this&clientId=$clientId&clientSecret=$clientSecret&orderId=${paidOrder.token}&amount=${paidOrder.total}&email=${Uri.encode(email)}"
                            } else {
                                "$this?clientId=$clientId&clientSecret=$clientSecret&orderId=${paidOrder.token}&amount=${paidOrder.total}&email=${Uri.encode(email)}"
                            }
                        })
                )
            }
        }
    }

    /**
     * Publishes the current wrappers to SkierHelper and re-attaches the booking and skier
     * callbacks that onPause removed.
     */
    override fun onResume() {
        super.onResume()

        SkierHelper.wrappers = skierWrappers

        booking.onChangeCallback = { onBookingChange() }
        skierWrappers.forEach {
            it.callback = skierCallback
            it.deleteCallback = skierDeleteCallback
        }
    }

    /**
     * Detaching the callbacks keeps edits from starting server calls while paused.
     */
    override fun onPause() {
        super.onPause()

        booking.onChangeCallback = null
        skierWrappers.forEach { it.callback = null; it.deleteCallback = null }
        SkierHelper.wrappers = emptyList()
    }

    /**
     * Order matters: header, one row per skier, then the add button, which the add callback
     * expects to be last.
     */
    private fun reloadSecondHalf() {
        secondHalf.clear()

        secondHalf.add(skierHeader)
        secondHalf.addAll(skierWrappers)
        secondHalf.add(addButton)
    }

    /**
     * Requires domain, duration and first day to be set; the request is sent first, then the UI is
     * blocked and the buy button is shown disabled until the reply.
     */
    fun loadSimulation() {
        blockingView.show()

        manager.getSimulation(
            booking.domain!!.shortName,
            booking.duration!!.shortName,
            booking.firstDay!!,
            skierWrappers
        ) { result ->
            if (result.isSuccess) {
                onSimulationLoaded(result.data!!)
            } else {
                blockingView.hide()
                progress.hide()
                onErrorLoadingCatalog()
            }
        }

        progress.show()

        buyButton.isEnabled = false
        buyButton.show()
    }

    /**
     * Stores the simulation, unblocks the UI, adds the skier rows on the first result, and
     * refreshes every skier's options and pass price.
     */
    fun onSimulationLoaded(data: Simulation) {
        state = STATE_SIMULATION

        simulation = data

        blockingView.hide()

        buyButton.isEnabled = true

        showPrice()

        progress.hide()

        if (secondHalf.isEmpty()) { // First simulation, we have to add second half of items
            reloadSecondHalf()

            adapter.addAll(secondHalf)
        }

        // Options are sorted by slug so every skier lists them in the same order.
        val availableOptions = data.availableOptions?.sortedBy { it.slug } ?: emptyList()

                // Get orginal skier ref
        for (i in 0 until skierWrappers.size) {
            val wrapper = skierWrappers[i]
            val previousOptions = wrapper.options

            // Each wrapper gets fresh option wrappers; a previous selection is kept when an option
            // with the same slug is still offered, e.g. a selected option stays selected, while a
            // dropped one disappears.
            wrapper.options = ArrayList(availableOptions.map { option ->
                SkierWrapper.OptionWrapper(option)
                    .apply {
                        previousOptions.find {
                            it.option.slug == option.slug
                        }?.let { selected = it.selected }
                    }
            })

            // Prices come in hundredths and are matched by position in skierWrappers: a total of
            // 2550 for index 1 gives 25.5 on the second skier; no matching item gives null, a
            // missing total gives 0.
            wrapper.passPrice = data.orderItems?.find { it.skierIndex == i }?.let { (it.total ?: 0) / 100f } // Set skipassPrice
        }


        // Skier rows start at position 4, after steps, header, booking and skier header.
        adapter.notifyItemRangeChanged(4, skierWrappers.size)
    }

    /**
     * Hides the buy button when the simulation has no items; otherwise the price appears only once
     * every skier passes the check.
     */
    private fun showPrice() {
        if (simulation!!.orderItems.isNullOrEmpty()) {
            buyButton.hide()
        } else {
            if (checkForm(true) == null) {
                buyPrice.text = getString(
                    R.string.lp_skipasseliberty_price,
                    (simulation!!.total ?: 0) / 100f
                )
                buyPrice.show()
            } else {
                buyPrice.hide()
            }
            buyLabel.show()

            buyButton.show()
        }
    }

    /**
     * Returns the first error message found, or null when valid.
     */
    private fun checkForm(forSimulation: Boolean): String? {
        skierWrappers.forEach {
            val error = checkSkierInformation(it.skier, forSimulation)

            if (error != null) {
                return error
            }
        }

        // The terms box and minimum order only matter when ordering; e.g. a total of 4500 gives
        // 45.0, rejected when minOrder is 50.
        if (!forSimulation) {
            if (configuration.cguUrl.isNotEmpty() && !cguCheck.isChecked) {
                return getString(R.string.lp_skipasseliberty_error_check_cgu)
            }

            if ((simulation!!.total ?: 0) / 100f < configuration.minOrder) {
                return  getString(R.string.lp_skipasseliberty_error_min_order, configuration.minOrder)
            }
        }

        return  null
    }

    /**
     * Checks in order: all fields filled, skipass not used by another stored skier with a
     * different id, and a consumer category found for this booking.
     */
    private fun checkSkierInformation(skier: Skier, forSimulation: Boolean): String? {
        if (!skier.isFill()) {
            return getString(R.string.lp_skipasseliberty_error_fill_all_fields)
        } else if (
            SkierManager.getSkiers().find { skier.id != it.id && skier.skipass == it.skipass } != null
        ) {
            return getString(R.string.lp_skipasseliberty_error_multiple_skipass)
        } else if (SkierManager.getConsumerCategory(skier, booking) == null) {
            return getString(R.string.lp_skipasseliberty_error_category_not_found)
        }

        return null
    }

    /**
     * Kept so a scanned QR code can be written into the open skier dialog.
     */
    private var dialog: AlertDialog? = null

    /**
     * Edits a copy of the skier, with the id copied explicitly so the duplicate-skipass check
     * skips the skier itself; changes reach the real skier only once they pass validation.
     */
    private fun showEditSkierDialog(skierWrapper: SkierWrapper, callback: () -> Unit) {
        val editSkier = skierWrapper.skier.copy().also {
            it.id = skierWrapper.skier.id
        }

        // The OK button is given a null listener here and its real listener in onShowListener, so
        // an invalid entry shows an error without closing the dialog.
        dialog = AlertDialog.Builder(requireContext())
            .setNegativeButton(R.string.lp_skipasseliberty_cancel) { _, _ -> }
            .setPositiveButton(R.string.lp_skipasseliberty_ok, null)
            .setView(R.layout.lp_skipasseliberty_dialog_edit_skier)
            .create()

        lateinit var editTextFirstName: AppCompatEditText
        lateinit var editTextLastName: AppCompatEditText
        lateinit var editTextSkipass: AppCompatEditText
        lateinit var birthDateView: AppCompatTextView

        dialog!!.setOnShowListener {
            dialog!!.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {

                editSkier.firstName = editTextFirstName.text.toString()
                editSkier.lastName = editTextLastName.text.toString()
                editSkier.skipass = editTextSkipass.text.toString()

                val error = checkSkierInformation(editSkier, false)
                if (error != null) {
                    showErrorMessage(error)
                } else {
                    // The copy's fields are written back into the skier the wrapper already holds.
                    skierWrapper.skier.apply {
                        firstName = editSkier.firstName
                        lastName = editSkier.lastName
                        skipass = editSkier.skipass
                        birthDate = editSkier.birthDate
                    }

                    // Check if ticket group as changed
                    val age = SkierManager.getConsumerCategory(skierWrapper.skier, booking)

                    // A changed consumer category changes the price, so a new simulation is
                    // requested.
                    if (skierWrapper.age != age) {
                        skierWrapper.age = age

                        loadSimulation()
                    } else {
                        // The simulation still holds, but the skier's row and the total show their
                        // price only once the skier is filled in.
                        showPrice()
                        adapter.notifyItemRangeChanged(4, skierWrappers.size)
                    }

                    // Persists the skier through SkierManager, whose stored list the
                    // duplicate-skipass check reads.
                    SkierManager.updateSkier(skierWrapper.skier)

                    dialog!!.dismiss()
                    dialog = null

                    callback()
                }
            }
        }

        dialog!!.show()

        // The dialog's views only exist after show(), hence these lookups come after it.
        editTextFirstName = dialog!!.findViewById(R.id.edit_text_first_name)!!
        editTextLastName = dialog!!.findViewById(R.id.edit_text_last_name)!!
        editTextSkipass = dialog!!.findViewById(R.id.edit_text_skipass)!!
        birthDateView = dialog!!.findViewById(R.id.birth_date)!!

        val qrButton = dialog!!.findViewById<AppCompatImageButton>(R.id.button_qrcode)!!

        // Fill dialog with existing data (if any)
        editTextFirstName.setText(skierWrapper.skier.firstName)
        editTextLastName.setText(skierWrapper.skier.lastName)
        editTextSkipass.setText(skierWrapper.skier.skipass)

        // Without a stored birth date the view keeps its layout text.
        skierWrapper.skier.birthDate?.also {
            birthDateView.text = DateUtils.formatShortDate(it)
        }

        // The picker opens on the chosen date or, when none, on 1 January 1990, and cannot go past
        // today.
        birthDateView.setOnClickListener {
            DatePickerDialog(
                dialog!!.context,
                0,
                DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    LocalDate(year, month + 1, dayOfMonth).also {
                        editSkier.birthDate = it

                        birthDateView.text = DateUtils.formatShortDate(it)
                    }
                },
                (editSkier.birthDate ?: LocalDate(1990, 1, 1)).year,
                (editSkier.birthDate ?: LocalDate(1990, 1, 1)).monthOfYear - 1,
                (editSkier.birthDate ?: LocalDate(1990, 1, 1)).dayOfMonth
            ).apply {
                datePicker.maxDate = Calendar.getInstance().timeInMillis
                show()
            }
        }

        // The scan result is handled in onActivityResult.
        qrButton.setOnClickListener {
            startActivityForResult(
                Intent(
                    context,
                    ScanActivity::class.java
                ), QR_CODE_ACTIVITY
            )
        }
    }

    fun showErrorMessage(message: String) {
        AlertDialog.Builder(requireContext())
            .setPositiveButton(R.string.lp_skipasseliberty_ok, null)
            .setMessage(message).create().show()
    }

    /**
     * Shows the terms page from the configured URL in a web view, with an exit view that closes
     * the dialog.
     */
    fun showCguDialog() {
        val cguDialog = AlertDialog.Builder(requireContext())
            .setView(R.layout.lp_skipasseliberty_dialog_cgu)
            .create().apply { show() }

        cguDialog.findViewById<WebView>(R.id.webView)!!.loadUrl(configuration.cguUrl)
        cguDialog.findViewById<View>(R.id.exit)!!.setOnClickListener {
            cguDialog.dismiss()
        }
    }

    /**
     * A non-blank scanned code fills the skipass field of the open skier dialog; it is read from
     * there when OK is pressed. Without an open dialog it is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            QR_CODE_ACTIVITY -> {
                if (resultCode == Activity.RESULT_OK) {
                    val qrCode = data?.getStringExtra(ScanActivity.QR_CODE_DATA)

                    if (!qrCode.isNullOrBlank()) {
                        dialog?.findViewById<AppCompatEditText>(R.id.edit_text_skipass)?.setText(
                            qrCode
                        )
                    }
                }
            }
        }
    }
}
