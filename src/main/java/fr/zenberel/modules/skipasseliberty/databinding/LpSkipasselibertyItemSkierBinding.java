/*
 * Binds the views of the skier item layout to typed fields so callers can reach them without their
 * own lookups. Callers either inflate the layout, where both overloads end in bind, or call bind
 * on a view inflated elsewhere. bind checks six child ids in a fixed order and builds the binding
 * only when all of them are found. The fields are final and set once in the private constructor,
 * so a binding always holds the views that were present when bind ran.
 */
package fr.zenberel.modules.skipasseliberty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.modules.skipasseliberty.R;

/**
 * The type Lp skipasseliberty item skier binding.
 */
public final class LpSkipasselibertyItemSkierBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts the view it is given to ConstraintLayout, so a root
     * of any other type fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView buttonDelete;

    @NonNull
    public final AppCompatTextView buttonEdit;

    @NonNull
    public final AppCompatImageView iconProfile;

    @NonNull
    public final LinearLayoutCompat layoutOptions;

    @NonNull
    public final AppCompatTextView name;

    @NonNull
    public final AppCompatTextView price;

    /**
     * Private, so bind is the only way to obtain an instance, and it calls this only after every
     * lookup has succeeded.
     */
    private LpSkipasselibertyItemSkierBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView buttonDelete, @NonNull AppCompatTextView buttonEdit,
            @NonNull AppCompatImageView iconProfile, @NonNull LinearLayoutCompat layoutOptions,
            @NonNull AppCompatTextView name, @NonNull AppCompatTextView price) {
        this.rootView = rootView;
        this.buttonDelete = buttonDelete;
        this.buttonEdit = buttonEdit;
        this.iconProfile = iconProfile;
        this.layoutOptions = layoutOptions;
        this.name = name;
        this.price = price;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate lp skipasseliberty item skier binding.
     *
     * @param inflater the inflater
     * @return the lp skipasseliberty item skier binding
     */
    @NonNull
    public static LpSkipasselibertyItemSkierBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container and is left detached, for
        // the caller to place later.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate lp skipasseliberty item skier binding.
     *
     * @param inflater  the inflater
     * @param parent    the parent
     * @param attachToParent the attach to parent
     * @return the lp skipasseliberty item skier binding
     */
    @NonNull
    public static LpSkipasselibertyItemSkierBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater use the parent's layout params while the
        // view stays detached, so the returned view is the layout's own root and can be handed to
        // bind.
        View root = inflater.inflate(R.layout.lp_skipasseliberty_item_skier, parent, false);
        if (attachToParent) {
            // If attachToParent is true while parent is null, this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind lp skipasseliberty item skier binding.
     *
     * @param rootView the root view
     * @return the lp skipasseliberty item skier binding
     */
    @NonNull
    public static LpSkipasselibertyItemSkierBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each lookup sets id before searching, so after a break id still names the view that was
        // not found. For example, with button_delete present and button_edit absent, id holds
        // R.id.button_edit at the break and the later lookups are skipped.
        missingId: {
            id = R.id.button_delete;
            AppCompatImageView buttonDelete = ViewBindings.findChildViewById(rootView, id);
            if (buttonDelete == null) {
                break missingId;
            }

            id = R.id.button_edit;
            AppCompatTextView buttonEdit = ViewBindings.findChildViewById(rootView, id);
            if (buttonEdit == null) {
                break missingId;
            }

            id = R.id.icon_profile;
            AppCompatImageView iconProfile = ViewBindings.findChildViewById(rootView, id);
            if (iconProfile == null) {
                break missingId;
            }

            id = R.id.layout_options;
            LinearLayoutCompat layoutOptions = ViewBindings.findChildViewById(rootView, id);
            if (layoutOptions == null) {
                break missingId;
            }

            id = R.id.name;
            AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.price;
            AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            return new LpSkipasselibertyItemSkierBinding((ConstraintLayout) rootView, buttonDelete,
                    buttonEdit, iconProfile, layoutOptions, name, price);
        }
        // The numeric id is turned into its resource name so the exception message shows which
        // view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
