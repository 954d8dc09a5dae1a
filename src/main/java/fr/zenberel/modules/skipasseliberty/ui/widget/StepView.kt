/*
 * Shows one step of a numbered progress indicator: each instance inflates a layout with a text
 * label, a number badge and left and right trail bars. It then colours these parts primary or
 * secondary by comparing a current step with its own number. Call setup before setCurrentStep.
 * Otherwise the own number stays 0, and any current step of 0 or more colours the label, left
 * trail and badge primary.
 */
package fr.zenberel.modules.skipasseliberty.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import fr.zenberel.modules.common.utils.ResourceUtil
import fr.zenberel.modules.skipasseliberty.R

class StepView : ConstraintLayout {

    /**
     * Both colours are resolved once, when the view is built, from theme attributes of the view's
     * context.
     */
    private val primaryColor = ResourceUtil.getColor(context, R.attr.zenberel_color_primary)
    private val secondaryColor = ResourceUtil.getColor(context, R.attr.zenberel_color_secondary)

    private val label: AppCompatTextView
    private val stepLabel: AppCompatTextView
    private val leftTrail: View
    private val rightTrail: View

    /**
     * This view's own position, set only by setup and compared against the current step.
     */
    private var step = 0

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.lp_skipasseliberty_item_step, this, true)
        label = findViewById(R.id.label)
        stepLabel = findViewById(R.id.step)
        leftTrail = findViewById(R.id.left_trail)
        rightTrail = findViewById(R.id.right_trail)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.lp_skipasseliberty_item_step, this, true)
        label = findViewById(R.id.label)
        stepLabel = findViewById(R.id.step)
        leftTrail = findViewById(R.id.left_trail)
        rightTrail = findViewById(R.id.right_trail)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.lp_skipasseliberty_item_step, this, true)
        label = findViewById(R.id.label)
        stepLabel = findViewById(R.id.step)
        leftTrail = findViewById(R.id.left_trail)
        rightTrail = findViewById(R.id.right_trail)
    }

    /**
     * The number is both shown in the badge and kept for the later colour comparisons.
     */
    fun setup(label: String, step: Int) {
        this.label.text = label
        this.stepLabel.text = step.toString()
        this.step = step
    }

    /**
     * Say this view's own step is 2. For current step 2, the label, left trail and badge turn
     * primary and the right trail stays secondary. For 3 everything is primary. For 1 everything
     * is secondary.
     */
    infix fun setCurrentStep(step: Int) {
        label.setTextColor(
            when {
                step >= this.step -> primaryColor
                else -> secondaryColor
            }
        )
        rightTrail.setBackgroundColor(
            when {
                // A strict comparison, so the right trail turns primary only once a later step is
                // current.
                step > this.step -> primaryColor
                else -> secondaryColor
            }
        )
        leftTrail.setBackgroundColor(
            when {
                step >= this.step -> primaryColor
                else -> secondaryColor
            }
        )
        stepLabel.backgroundTintList = ColorStateList.valueOf(
            when {
                step >= this.step -> primaryColor
                else -> secondaryColor
            }
        )
    }
}
