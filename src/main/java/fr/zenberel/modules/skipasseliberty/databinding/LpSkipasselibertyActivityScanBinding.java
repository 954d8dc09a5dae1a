/*
 * Gives typed access to the scan screen layout. inflate builds the view tree from
 * R.layout.lp_skipasseliberty_activity_scan, attaches it to a parent only when asked, and hands
 * the root to bind. bind looks up the texture view and wraps it with the root in an immutable
 * holder. Callers can also call bind directly on a root that is already inflated. Either way, a
 * missing texture view ends in a NullPointerException that names the absent id.
 */
package fr.zenberel.modules.skipasseliberty.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.modules.skipasseliberty.R;

public final class LpSkipasselibertyActivityScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextureView textureView;

  private LpSkipasselibertyActivityScanBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull TextureView textureView) {
    this.rootView = rootView;
    this.container = container;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpSkipasselibertyActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpSkipasselibertyActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params for the root.
    // Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.lp_skipasseliberty_activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpSkipasselibertyActivityScanBinding bind(@NonNull View rootView) {
    // container is the root itself, cast again, so container and getRoot() return the same
    // FrameLayout.
    FrameLayout container = (FrameLayout) rootView;

    int id = R.id.texture_view;
    TextureView textureView = ViewBindings.findChildViewById(rootView, id);
    if (textureView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new LpSkipasselibertyActivityScanBinding((FrameLayout) rootView, container, textureView);
  }
}
