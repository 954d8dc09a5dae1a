package fr.zenberel.modules.skipasseliberty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.modules.skipasseliberty.R;
import fr.zenberel.modules.skipasseliberty.ui.widget.StepView;

/**
 * The type Lp skipasseliberty item steps binding.
 */
public final class LpSkipasselibertyItemStepsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The steps are three separate fields in fixed order; adding a step means a new id, field,
     * constructor argument and lookup.
     */
    @NonNull
    public final StepView step1;

    @NonNull
    public final StepView step2;

    @NonNull
    public final StepView step3;

    private LpSkipasselibertyItemStepsBinding(@NonNull LinearLayout rootView,
            @NonNull StepView step1, @NonNull StepView step2, @NonNull StepView step3) {
        this.rootView = rootView;
        this.step1 = step1;
        this.step2 = step2;
        this.step3 = step3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate lp skipasseliberty item steps binding.
     *
     * @param inflater the inflater
     * @return the lp skipasseliberty item steps binding
     */
    @NonNull
    public static LpSkipasselibertyItemStepsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate lp skipasseliberty item steps binding.
     *
     * @param inflater  the inflater
     * @param parent    the parent
     * @param attachToParent the attach to parent
     * @return the lp skipasseliberty item steps binding
     */
    @NonNull
    public static LpSkipasselibertyItemStepsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the layout root is returned; parent then only gives layout params.
        View root = inflater.inflate(R.layout.lp_skipasseliberty_item_steps, parent, false);
        // Requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind lp skipasseliberty item steps binding.
     *
     * @param rootView the root view
     * @return the lp skipasseliberty item steps binding
     */
    @NonNull
    public static LpSkipasselibertyItemStepsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is set before each lookup so the break carries the first missing step's id; step_1 is
        // reported before step_2 and step_3.
        missingId: {
            id = R.id.step_1;
            // Each StepView must sit below rootView; rootView itself is never matched.
            StepView step1 = ViewBindings.findChildViewById(rootView, id);
            if (step1 == null) {
                break missingId;
            }

            id = R.id.step_2;
            StepView step2 = ViewBindings.findChildViewById(rootView, id);
            if (step2 == null) {
                break missingId;
            }

            id = R.id.step_3;
            StepView step3 = ViewBindings.findChildViewById(rootView, id);
            if (step3 == null) {
                break missingId;
            }

            // Throws ClassCastException unless the root is a LinearLayout.
            return new LpSkipasselibertyItemStepsBinding((LinearLayout) rootView, step1, step2,
                    step3);
        }
        // The message uses the resource name of id rather than its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
