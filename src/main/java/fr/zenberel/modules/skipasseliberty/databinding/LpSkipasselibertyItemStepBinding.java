/*
 * Binds the step item layout, whose views are inflated straight into a given parent rather than
 * under a root of their own. inflate adds the layout's views to that parent and then calls bind on
 * the parent, so the parent itself becomes the binding's root and the five child views are
 * searched among its descendants. bind can also be called on any view that already holds those
 * children, and it throws on the first id it cannot find.
 */
package fr.zenberel.modules.skipasseliberty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.modules.skipasseliberty.R;

/**
 * The type Lp skipasseliberty item step binding.
 */
public final class LpSkipasselibertyItemStepBinding implements ViewBinding {
    /**
     * The view passed to bind; after inflate this is the caller's parent, not a view declared in
     * the layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final View helper;

    @NonNull
    public final AppCompatTextView label;

    @NonNull
    public final View leftTrail;

    @NonNull
    public final View rightTrail;

    @NonNull
    public final AppCompatTextView step;

    private LpSkipasselibertyItemStepBinding(@NonNull View rootView, @NonNull View helper,
            @NonNull AppCompatTextView label, @NonNull View leftTrail, @NonNull View rightTrail,
            @NonNull AppCompatTextView step) {
        this.rootView = rootView;
        this.helper = helper;
        this.label = label;
        this.leftTrail = leftTrail;
        this.rightTrail = rightTrail;
        this.step = step;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflate lp skipasseliberty item step binding.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @return the lp skipasseliberty item step binding
     */
    @NonNull
    public static LpSkipasselibertyItemStepBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The annotation is not enforced at runtime, and a parent is required because the layout
        // is added directly into it; no detached inflate exists for this layout.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to a non-null parent, so the layout's views become the
        // parent's children; the returned view is the parent and is not kept.
        inflater.inflate(R.layout.lp_skipasseliberty_item_step, parent);
        // Binding the parent makes the lookups search the container where the layout's views now
        // live.
        return bind(parent);
    }

    /**
     * Bind lp skipasseliberty item step binding.
     *
     * @param rootView the root view
     * @return the lp skipasseliberty item step binding
     */
    @NonNull
    public static LpSkipasselibertyItemStepBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // As in the other lookups, id is set before each search so a break leaves the missing
        // view's id behind. For example, if only right_trail is absent, the helper, label and
        // left_trail checks pass and id ends at R.id.right_trail.
        missingId: {
            id = R.id.helper;
            View helper = ViewBindings.findChildViewById(rootView, id);
            if (helper == null) {
                break missingId;
            }

            id = R.id.label;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.left_trail;
            View leftTrail = ViewBindings.findChildViewById(rootView, id);
            if (leftTrail == null) {
                break missingId;
            }

            id = R.id.right_trail;
            View rightTrail = ViewBindings.findChildViewById(rootView, id);
            if (rightTrail == null) {
                break missingId;
            }

            id = R.id.step;
            AppCompatTextView step = ViewBindings.findChildViewById(rootView, id);
            if (step == null) {
                break missingId;
            }

            // There is no cast here, so the root stays a plain View and any container holding the
            // five views can be bound.
            return new LpSkipasselibertyItemStepBinding(rootView, helper, label, leftTrail,
                    rightTrail, step);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
