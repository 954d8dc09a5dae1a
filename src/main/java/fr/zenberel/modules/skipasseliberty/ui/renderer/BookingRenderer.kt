/*
 * Binds a Booking to three linked inputs: a domain spinner, a duration spinner and a first-day
 * button that opens a date picker. Both spinners put a prompt label at position 0 ahead of the
 * catalog entries, so an entry's list index is its spinner position minus one. Each selection is
 * written straight into the Booking. Duration and first day are enabled only once a domain is set,
 * and the selectable dates come from the domain's validity window, limited to today or later.
 * ELibertyManager.catalog must be non-null before bind runs.
 */
package fr.zenberel.modules.skipasseliberty.ui.renderer

import android.app.DatePickerDialog
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import fr.zenberel.modules.common.utils.DateUtils
import fr.zenberel.modules.skipasseliberty.R
import fr.zenberel.modules.skipasseliberty.core.rest.ELibertyManager
import fr.zenberel.modules.skipasseliberty.ui.model.Booking
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

class BookingRenderer(parent: ViewGroup) :
    BaseRenderer<Booking>(parent, R.layout.lp_skipasseliberty_item_booking) {

    private val domain: AppCompatSpinner = itemView.findViewById(R.id.spinner_domain)
    private val duration: AppCompatSpinner = itemView.findViewById(R.id.spinner_duration)
    private val firstDay: AppCompatButton = itemView.findViewById(R.id.spinner_first_day)

    override fun bind(data: Booking) {
        // domain
        val domains = ELibertyManager.catalog!!.getDomains()

        val domainLabels = domains.map { it.name }.toMutableList()
        domainLabels.add(0, itemView.context.getString(R.string.lp_skipasseliberty_choose_your_domain))

        domain.adapter =
            ArrayAdapter(
                domain.context,
                android.R.layout.simple_dropdown_item_1line,
                domainLabels
            )

        // Example: a domain at list index 2 is shown at position 3, and an id that is not in the
        // list gives -1 + 1 = 0, which is the prompt.
        domain.setSelection(
            if (data.domain != null) domains.indexOfFirst { it.id == data.domain?.id } + 1 else 0,
            false
        )
        domain.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                // nothing
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == 0) {
                    data.domain = null
                    data.duration = null
                    data.firstDay = null
                } else {
                    val newDomain = domains[position - 1]
                    // Picking the same domain again keeps the chosen duration and first day, while
                    // a different domain clears both.
                    if (data.domain == null || newDomain.id != data.domain?.id) {
                        data.duration = null
                        data.firstDay = null
                    }
                    data.domain = newDomain
                }
            }
        }

        // duration
        val durations = ELibertyManager.catalog!!.durationCategories.sortedWith(compareBy({ it.value }, { it.position }))
        // Durations are sorted by value, with position breaking ties, and the labels follow that
        // sorted order, so the position - 1 lookup below indexes the sorted list.
        val durationLabels = durations.map { it.name }.toMutableList()
        durationLabels.add(0, itemView.context.getString(R.string.lp_skipasseliberty_choose_your_duration))

        duration.adapter =
            ArrayAdapter(
                domain.context,
                android.R.layout.simple_dropdown_item_1line,
                durationLabels
            )

        duration.setSelection(
            if (data.duration != null) durations.indexOfFirst { it.id == data.duration?.id } + 1 else 0,
            false
        )
        duration.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                // nothing
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == 0) {
                    data.duration = null
                } else {
                    data.duration = durations[position - 1]
                }
            }
        }

        // This is evaluated only once per bind, from the domain held at that moment.
        duration.isEnabled = data.domain != null

        // firstDay
        if (data.domain == null) {
            firstDay.text = itemView.context.getString(R.string.lp_skipasseliberty_first_day_of_ski)
            firstDay.isEnabled = false
        } else {
            // Both bounds are parsed with this pattern and only the date part is kept. A string
            // that does not match makes parse throw.
            val formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
            var minDate = LocalDate.parse(data.domain?.validFrom, formatter)
            var maxDate = LocalDate.parse(data.domain?.validTo, formatter)

            // The selectable range starts no earlier than today; an expired domain has no range
            if (LocalDate.now().isAfter(minDate)) minDate = LocalDate.now()
            // Example: if validTo is yesterday, both bounds become null, no click listener is set,
            // and the button is disabled below.
            if (LocalDate.now().isAfter(maxDate)) {
                minDate = null
                maxDate = null
            }

            if (minDate != null && maxDate != null) {
                // The picker opens at the earliest allowed date unless a first day is already
                // stored.
                var selectedDate = LocalDate(minDate)
                if (data.firstDay != null) {
                    selectedDate = LocalDate(data.firstDay)
                    firstDay.text = DateUtils.formatShortDate(selectedDate)
                } else {
                    firstDay.text = itemView.context.getString(R.string.lp_skipasseliberty_first_day_of_ski)
                }

                firstDay.setOnClickListener {
                    // Read again at click time so the picker opens at the most recent pick, not
                    // the value captured at bind.
                    if (data.firstDay != null) selectedDate = LocalDate(data.firstDay)

                    // The picker uses months starting at 0 and Joda uses months starting at 1.
                    // March (month 3) is passed as 2, and a pick with monthOfYear 2 becomes March
                    // again. The 0 selects the default theme.
                    val picker =
                        DatePickerDialog(
                            firstDay.context,
                            0,
                            { _, year, monthOfYear, dayOfMonth ->
                                val d = LocalDate(year, monthOfYear + 1, dayOfMonth)
                                data.firstDay = d
                                firstDay.text = DateUtils.formatShortDate(d)
                            },
                            selectedDate.year,
                            selectedDate.monthOfYear - 1,
                            selectedDate.dayOfMonth
                        )

                    // The bounds are converted to milliseconds at the start of each day in the
                    // device time zone.
                    picker.datePicker.minDate = minDate.toDate().time
                    picker.datePicker.maxDate = maxDate.toDate().time

                    picker.show()
                }
            }
            firstDay.isEnabled = data.domain != null && minDate != null && maxDate != null
        }
    }
}
