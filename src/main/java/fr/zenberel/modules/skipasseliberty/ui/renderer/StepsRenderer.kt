/*
 * Draws a three-step progress header from StepView widgets. Each widget is labelled and numbered
 * once at construction. Each bind then passes the current step from Steps to all three widgets, so
 * each one updates its own state.
 */
package fr.zenberel.modules.skipasseliberty.ui.renderer

import android.view.ViewGroup

import fr.zenberel.modules.skipasseliberty.R
import fr.zenberel.modules.skipasseliberty.ui.model.Steps
import fr.zenberel.modules.skipasseliberty.ui.widget.StepView

internal class StepsRenderer(parent: ViewGroup): BaseRenderer<Steps>(parent, R.layout.lp_skipasseliberty_item_steps) {

    private val step1 = itemView.findViewById<StepView>(R.id.step_1)
    private val step2 = itemView.findViewById<StepView>(R.id.step_2)
    private val step3 = itemView.findViewById<StepView>(R.id.step_3)

    init {
        // with(step1) only supplies the context for getString; all three steps share the row's
        // context.
        with(step1) {
            setup(context.getString(R.string.lp_skipasseliberty_forfait), 1)
            step2.setup(context.getString(R.string.lp_skipasseliberty_skiers), 2)
            step3.setup(context.getString(R.string.lp_skipasseliberty_payment), 3)
        }
    }

    override fun bind(data: Steps) {
        // setCurrentStep is called in infix form with the same step value for every widget.
        step1 setCurrentStep data.step
        step2 setCurrentStep data.step
        step3 setCurrentStep data.step
    }
}
