/*
 * Gives typed, final references to the eleven children of the main fragment layout, besides its
 * FrameLayout root. inflate creates the layout and delegates to bind. bind resolves the children
 * one by one in a fixed order, from button_buy through view_blocking, before calling the private
 * constructor. The constructor is reachable only through bind, so a holder exists only when all
 * eleven views were found.
 */
package fr.zenberel.modules.skipasseliberty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.modules.skipasseliberty.R;

public final class LpSkipasselibertyFragmentMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout buttonBuy;

  @NonNull
  public final LinearLayout cgu;

  @NonNull
  public final AppCompatCheckBox cguCheck;

  @NonNull
  public final AppCompatTextView cguText;

  @NonNull
  public final LinearLayout data;

  /**
   * loading and progress are two separate ProgressBar children, each required under its own id.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView textBuy;

  @NonNull
  public final AppCompatTextView textBuyPrice;

  /**
   * Typed as plain View, so bind accepts any widget that carries the view_blocking id.
   */
  @NonNull
  public final View viewBlocking;

  private LpSkipasselibertyFragmentMainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout buttonBuy, @NonNull LinearLayout cgu, @NonNull AppCompatCheckBox cguCheck,
      @NonNull AppCompatTextView cguText, @NonNull LinearLayout data, @NonNull ProgressBar loading,
      @NonNull ProgressBar progress, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView textBuy, @NonNull AppCompatTextView textBuyPrice,
      @NonNull View viewBlocking) {
    this.rootView = rootView;
    this.buttonBuy = buttonBuy;
    this.cgu = cgu;
    this.cguCheck = cguCheck;
    this.cguText = cguText;
    this.data = data;
    this.loading = loading;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.textBuy = textBuy;
    this.textBuyPrice = textBuyPrice;
    this.viewBlocking = viewBlocking;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpSkipasselibertyFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpSkipasselibertyFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root for that parent while still
    // returning the root itself. addView then attaches it only on request.
    View root = inflater.inflate(R.layout.lp_skipasseliberty_fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpSkipasselibertyFragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before its lookup, so the single throw after the block can report
    // whichever id broke the chain. For example, if cgu_text is absent, the search stops there,
    // and data through view_blocking are never looked up.
    missingId: {
      id = R.id.button_buy;
      FrameLayout buttonBuy = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuy == null) {
        break missingId;
      }

      id = R.id.cgu;
      LinearLayout cgu = ViewBindings.findChildViewById(rootView, id);
      if (cgu == null) {
        break missingId;
      }

      id = R.id.cgu_check;
      AppCompatCheckBox cguCheck = ViewBindings.findChildViewById(rootView, id);
      if (cguCheck == null) {
        break missingId;
      }

      id = R.id.cgu_text;
      AppCompatTextView cguText = ViewBindings.findChildViewById(rootView, id);
      if (cguText == null) {
        break missingId;
      }

      id = R.id.data;
      LinearLayout data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The RecyclerView is only located here; this binding sets no adapter or layout manager on
      // it.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_buy;
      AppCompatTextView textBuy = ViewBindings.findChildViewById(rootView, id);
      if (textBuy == null) {
        break missingId;
      }

      id = R.id.text_buy_price;
      AppCompatTextView textBuyPrice = ViewBindings.findChildViewById(rootView, id);
      if (textBuyPrice == null) {
        break missingId;
      }

      id = R.id.view_blocking;
      View viewBlocking = ViewBindings.findChildViewById(rootView, id);
      if (viewBlocking == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The root cast throws ClassCastException if
      // the layout root is not a FrameLayout.
      return new LpSkipasselibertyFragmentMainBinding((FrameLayout) rootView, buttonBuy, cgu,
          cguCheck, cguText, data, loading, progress, recyclerView, textBuy, textBuyPrice,
          viewBlocking);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
