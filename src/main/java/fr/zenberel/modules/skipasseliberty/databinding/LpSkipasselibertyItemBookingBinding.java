package fr.zenberel.modules.skipasseliberty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.modules.skipasseliberty.R;

/**
 * The type Lp skipasseliberty item booking binding.
 */
public final class LpSkipasselibertyItemBookingBinding implements ViewBinding {
    /**
     * getRoot returns this view, the layout's own top view, and never the parent it may be added
     * to.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatSpinner spinnerDomain;

    @NonNull
    public final AppCompatSpinner spinnerDuration;

    @NonNull
    public final AppCompatButton spinnerFirstDay;

    /**
     * Only bind creates instances, and only after every lookup succeeded, so none of these fields
     * is ever null.
     */
    private LpSkipasselibertyItemBookingBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatSpinner spinnerDomain, @NonNull AppCompatSpinner spinnerDuration,
            @NonNull AppCompatButton spinnerFirstDay) {
        this.rootView = rootView;
        this.spinnerDomain = spinnerDomain;
        this.spinnerDuration = spinnerDuration;
        this.spinnerFirstDay = spinnerFirstDay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate lp skipasseliberty item booking binding.
     *
     * @param inflater the inflater
     * @return the lp skipasseliberty item booking binding
     */
    @NonNull
    public static LpSkipasselibertyItemBookingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate lp skipasseliberty item booking binding.
     *
     * @param inflater  the inflater
     * @param parent    the parent
     * @param attachToParent the attach to parent
     * @return the lp skipasseliberty item booking binding
     */
    @NonNull
    public static LpSkipasselibertyItemBookingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the call returns the layout's own root rather than parent;
        // parent, when given, still supplies layout params.
        View root = inflater.inflate(R.layout.lp_skipasseliberty_item_booking, parent, false);
        // With attachToParent true the parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind lp skipasseliberty item booking binding.
     *
     * @param rootView the root view
     * @return the lp skipasseliberty item booking binding
     */
    @NonNull
    public static LpSkipasselibertyItemBookingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Lookups run in field order, so a layout missing several views reports the first one in
        // this list.
        missingId: {
            id = R.id.spinner_domain;
            AppCompatSpinner spinnerDomain = ViewBindings.findChildViewById(rootView, id);
            if (spinnerDomain == null) {
                break missingId;
            }

            id = R.id.spinner_duration;
            AppCompatSpinner spinnerDuration = ViewBindings.findChildViewById(rootView, id);
            if (spinnerDuration == null) {
                break missingId;
            }

            id = R.id.spinner_first_day;
            AppCompatButton spinnerFirstDay = ViewBindings.findChildViewById(rootView, id);
            if (spinnerFirstDay == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the bound view is not a LinearLayout.
            return new LpSkipasselibertyItemBookingBinding((LinearLayout) rootView, spinnerDomain,
                    spinnerDuration, spinnerFirstDay);
        }
        // Turns the numeric id into its resource name so the error names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
