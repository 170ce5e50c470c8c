/*
 * Binds row_edittext_password, a LinearLayout that holds a TextInputLayout, til_item, and a
 * TextInputEditText, edt_item. bind resolves edt_item first and til_item second, so when both are
 * absent the error names edt_item. Both lookups search all descendants of rootView, so the edit
 * text may be nested inside the input layout.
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
import com.google.android.material.textfield.TextInputLayout;

public final class RowEdittextPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText edtItem;

  @NonNull
  public final TextInputLayout tilItem;

  private RowEdittextPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText edtItem, @NonNull TextInputLayout tilItem) {
    this.rootView = rootView;
    this.edtItem = edtItem;
    this.tilItem = tilItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEdittextPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEdittextPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because inflation is detached and addView is optional, parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_edittext_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEdittextPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups share the id variable, so the failure path knows which one came back null.
    missingId: {
      id = R.id.edt_item;
      TextInputEditText edtItem = ViewBindings.findChildViewById(rootView, id);
      if (edtItem == null) {
        break missingId;
      }

      id = R.id.til_item;
      // The assignment relies on the generic return type. A view of another type under til_item
      // would throw ClassCastException here rather than give null.
      TextInputLayout tilItem = ViewBindings.findChildViewById(rootView, id);
      if (tilItem == null) {
        break missingId;
      }

      // Reached only when both lookups returned views.
      return new RowEdittextPasswordBinding((LinearLayout) rootView, edtItem, tilItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout that lacks til_item yields a message ending in :id/til_item.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
