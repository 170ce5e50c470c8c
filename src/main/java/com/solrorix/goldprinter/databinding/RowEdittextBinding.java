/*
 * Binds the row_edittext layout, a LinearLayout root that wraps one plain EditText with id
 * edt_item. inflate creates the view detached, attaches it only on request, and hands it to bind.
 * bind fails with a NullPointerException naming edt_item if that child is absent.
 */
package com.solrorix.goldprinter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrorix.goldprinter.R;

public final class RowEdittextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtItem;

  /**
   * Private, so instances come only from bind, which checks that edtItem was found before
   * building.
   */
  private RowEdittextBinding(@NonNull LinearLayout rootView, @NonNull EditText edtItem) {
    this.rootView = rootView;
    this.edtItem = edtItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for parent without
    // attaching; addView then attaches with those params.
    View root = inflater.inflate(R.layout.row_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEdittextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edt_item;
      // Returns null rather than throwing when the id is missing, and the null check below turns
      // that into the descriptive exception.
      EditText edtItem = ViewBindings.findChildViewById(rootView, id);
      if (edtItem == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new RowEdittextBinding((LinearLayout) rootView, edtItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
