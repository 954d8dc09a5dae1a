/*
 * Binds the skier editing dialog. The layout is inflated, then bind looks up, in that order, a
 * birth date text, a QR code button, and three edit texts for first name, last name and skipass.
 * All five are required: the first one not found stops the lookup, and its resource name goes into
 * a NullPointerException. The holder's fields are final, so each reference stays tied to the root
 * it was bound to.
 */
package fr.zenberel.modules.skipasseliberty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.modules.skipasseliberty.R;

public final class LpSkipasselibertyDialogEditSkierBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView birthDate;

  @NonNull
  public final AppCompatImageButton buttonQrcode;

  @NonNull
  public final AppCompatEditText editTextFirstName;

  @NonNull
  public final AppCompatEditText editTextLastName;

  @NonNull
  public final AppCompatEditText editTextSkipass;

  private LpSkipasselibertyDialogEditSkierBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView birthDate, @NonNull AppCompatImageButton buttonQrcode,
      @NonNull AppCompatEditText editTextFirstName, @NonNull AppCompatEditText editTextLastName,
      @NonNull AppCompatEditText editTextSkipass) {
    this.rootView = rootView;
    this.birthDate = birthDate;
    this.buttonQrcode = buttonQrcode;
    this.editTextFirstName = editTextFirstName;
    this.editTextLastName = editTextLastName;
    this.editTextSkipass = editTextSkipass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpSkipasselibertyDialogEditSkierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpSkipasselibertyDialogEditSkierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. addView runs by hand when attachToParent is true,
    // and that case needs parent to be non-null.
    View root = inflater.inflate(R.layout.lp_skipasseliberty_dialog_edit_skier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpSkipasselibertyDialogEditSkierBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order listed. With birth_date and button_qrcode present but
    // edit_text_first_name absent, the block is left at the third check, and only that id is
    // reported even if later views are missing too.
    missingId: {
      id = R.id.birth_date;
      // findChildViewById is generic, so this assignment casts the found view. A view with this id
      // but of another type fails with ClassCastException rather than the missing-view message.
      AppCompatTextView birthDate = ViewBindings.findChildViewById(rootView, id);
      if (birthDate == null) {
        break missingId;
      }

      id = R.id.button_qrcode;
      AppCompatImageButton buttonQrcode = ViewBindings.findChildViewById(rootView, id);
      if (buttonQrcode == null) {
        break missingId;
      }

      id = R.id.edit_text_first_name;
      AppCompatEditText editTextFirstName = ViewBindings.findChildViewById(rootView, id);
      if (editTextFirstName == null) {
        break missingId;
      }

      id = R.id.edit_text_last_name;
      AppCompatEditText editTextLastName = ViewBindings.findChildViewById(rootView, id);
      if (editTextLastName == null) {
        break missingId;
      }

      id = R.id.edit_text_skipass;
      AppCompatEditText editTextSkipass = ViewBindings.findChildViewById(rootView, id);
      if (editTextSkipass == null) {
        break missingId;
      }

      return new LpSkipasselibertyDialogEditSkierBinding((LinearLayout) rootView, birthDate,
          buttonQrcode, editTextFirstName, editTextLastName, editTextSkipass);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
