/*
 * Confirms a finished payment and offers a single way out. The button, the Up button and the back
 * key all call backToDashboard. The title comes from a string resource set while the top bar is
 * configured.
 */
package fr.zenberel.modules.skipasseliberty.ui

import android.content.Context
import android.view.MenuItem
import android.widget.Button
import fr.zenberel.modules.common.AbstractModuleFragment
import fr.zenberel.modules.skipasseliberty.R
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EFragment

/**
 * Payment Success Fragment
 *
 */
@EFragment(R.layout.lp_skipasseliberty_fragment_payment_success)
open class PaymentSuccessFragment : AbstractModuleFragment() {

    override fun setupTopBarConfig(context: Context) {
        super.setupTopBarConfig(context)
        topBarConfig.setTitle(getString(R.string.lp_skipasseliberty_payment_success))
    }

    @AfterViews
    fun afterViews() {
        setHasOptionsMenu(true)
        requireView().findViewById<Button>(R.id.button).setOnClickListener {
            backToDashboard()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backToDashboard()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returning true marks back as handled, so the default back behaviour doesn't run as well.
     */
    override fun onBackPressed(): Boolean {
        backToDashboard()
        return true
    }

    private fun backToDashboard() {
        // Passes 3, where the payment screen passes 1 to the same removeFragment call.
        removeFragment(3)
    }
}
