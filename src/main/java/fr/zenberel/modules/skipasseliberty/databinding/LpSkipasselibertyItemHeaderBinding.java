package fr.zenberel.modules.skipasseliberty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import fr.zenberel.modules.skipasseliberty.R;

/**
 * The type Lp skipasseliberty item header binding.
 */
public final class LpSkipasselibertyItemHeaderBinding implements ViewBinding {
    @NonNull
    private final AppCompatTextView rootView;

    /**
     * The root is the only view held, and bind does no child lookups.
     */
    private LpSkipasselibertyItemHeaderBinding(@NonNull AppCompatTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    /**
     * Inflate lp skipasseliberty item header binding.
     *
     * @param inflater the inflater
     * @return the lp skipasseliberty item header binding
     */
    @NonNull
    public static LpSkipasselibertyItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate lp skipasseliberty item header binding.
     *
     * @param inflater  the inflater
     * @param parent    the parent
     * @param attachToParent the attach to parent
     * @return the lp skipasseliberty item header binding
     */
    @NonNull
    public static LpSkipasselibertyItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is the layout root; attaching is done below and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.lp_skipasseliberty_item_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind lp skipasseliberty item header binding.
     *
     * @param rootView the root view
     * @return the lp skipasseliberty item header binding
     */
    @NonNull
    public static LpSkipasselibertyItemHeaderBinding bind(@NonNull View rootView) {
        // Checks at run time as well, since the annotation alone does not stop Java callers
        // passing null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not an AppCompatTextView fails here with ClassCastException.
        return new LpSkipasselibertyItemHeaderBinding((AppCompatTextView) rootView);
    }
}
