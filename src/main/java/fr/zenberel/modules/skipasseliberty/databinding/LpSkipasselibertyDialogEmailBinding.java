/*
 * Holds the single text field of the e-mail dialog, built either by inflating its layout or by
 * binding an existing LinearLayout root.
 */
package fr.zenberel.modules.skipasseliberty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.modules.skipasseliberty.R;

public final class LpSkipasselibertyDialogEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  private LpSkipasselibertyDialogEmailBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editText) {
    this.rootView = rootView;
    this.editText = editText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpSkipasselibertyDialogEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpSkipasselibertyDialogEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the layout root. Attaching happens next, only
    // when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.lp_skipasseliberty_dialog_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpSkipasselibertyDialogEmailBinding bind(@NonNull View rootView) {
    int id = R.id.edit_text;
    EditText editText = ViewBindings.findChildViewById(rootView, id);
    // The binding cannot be built without the edit text, so the error names the missing id, looked
    // up through the resources of the root view.
    if (editText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException is
    // thrown instead.
    return new LpSkipasselibertyDialogEmailBinding((LinearLayout) rootView, editText);
  }
}
