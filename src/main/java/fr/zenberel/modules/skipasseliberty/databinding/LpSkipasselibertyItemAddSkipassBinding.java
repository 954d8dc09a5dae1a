/*
 * Binds the add-skipass item layout: a FrameLayout root holding a text view that is referenced as
 * button.
 */
package fr.zenberel.modules.skipasseliberty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.modules.skipasseliberty.R;

public final class LpSkipasselibertyItemAddSkipassBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Though named button, the field is an AppCompatTextView, so bind accepts the button id only on
   * a text view or one of its subclasses.
   */
  @NonNull
  public final AppCompatTextView button;

  private LpSkipasselibertyItemAddSkipassBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpSkipasselibertyItemAddSkipassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpSkipasselibertyItemAddSkipassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated without attaching, as parent is used only for layout params. When
    // attachToParent is true, addView follows and parent must be non-null.
    View root = inflater.inflate(R.layout.lp_skipasseliberty_item_add_skipass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpSkipasselibertyItemAddSkipassBinding bind(@NonNull View rootView) {
    int id = R.id.button;
    AppCompatTextView button = ViewBindings.findChildViewById(rootView, id);
    if (button == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root cast requires the layout root to be a FrameLayout, otherwise ClassCastException is
    // thrown instead of a result.
    return new LpSkipasselibertyItemAddSkipassBinding((FrameLayout) rootView, button);
  }
}
