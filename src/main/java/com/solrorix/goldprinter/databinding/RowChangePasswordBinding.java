/*
 * Binds the row_change_password layout and exposes its three password fields as TextInputEditText
 * references. bind searches for them in the order confirm, new, old. The first one that is absent
 * stops the search and is reported by resource name in a NullPointerException, so fields after it
 * are not checked. inflate creates the layout detached, adds it to the parent on request, and then
 * runs the same bind.
 */
package com.solrorix.goldprinter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrorix.goldprinter.R;
import com.google.android.material.textfield.TextInputEditText;

public final class RowChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText edtConfirmPassword;

  @NonNull
  public final TextInputEditText edtNewPassword;

  @NonNull
  public final TextInputEditText edtOldPassword;

  private RowChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText edtConfirmPassword, @NonNull TextInputEditText edtNewPassword,
      @NonNull TextInputEditText edtOldPassword) {
    this.rootView = rootView;
    this.edtConfirmPassword = edtConfirmPassword;
    this.edtNewPassword = edtNewPassword;
    this.edtOldPassword = edtOldPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false. With attach true and a null parent,
    // addView is called on null.
    View root = inflater.inflate(R.layout.row_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for diagnostics: if both edt_new_password and edt_old_password are absent,
    // only edt_new_password is named, because the search stops there.
    missingId: {
      id = R.id.edt_confirm_password;
      // findChildViewById searches the descendants of rootView, so the fields may sit at any depth
      // under the LinearLayout.
      TextInputEditText edtConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtConfirmPassword == null) {
        break missingId;
      }

      id = R.id.edt_new_password;
      TextInputEditText edtNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtNewPassword == null) {
        break missingId;
      }

      id = R.id.edt_old_password;
      TextInputEditText edtOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtOldPassword == null) {
        break missingId;
      }

      // All three fields share one type, so the compiler cannot catch swapped arguments. The order
      // must match the constructor's confirm, new, old.
      return new RowChangePasswordBinding((LinearLayout) rootView, edtConfirmPassword,
          edtNewPassword, edtOldPassword);
    }
    // getResourceName throws Resources.NotFoundException for an id unknown to these resources.
    // Otherwise it yields the package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
