/*
 * Binds the row_block_date layout, a LinearLayout root that holds a TextInputEditText and a name
 * text view. bind looks up each child by id in a fixed order, keeping the id being searched in one
 * variable, and any null lookup breaks out of the labelled block. The binding is built only after
 * every lookup succeeds. Otherwise the last id tried becomes the exception message.
 */
package com.solrorix.goldprinter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrorix.goldprinter.R;
import com.google.android.material.textfield.TextInputEditText;

public final class RowBlockDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText edtDate;

  @NonNull
  public final AppCompatTextView tvName;

  private RowBlockDateBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText edtDate, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.edtDate = edtDate;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBlockDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBlockDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params unless attachToParent is true, in which case it must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.row_block_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBlockDateBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives a single exit for every missing view. Each break skips the return
    // and lands on the exception below, with id still holding the lookup that failed.
    missingId: {
      // For example, if edt_date is found but tv_name is not, id ends as R.id.tv_name and the
      // message names tv_name.
      id = R.id.edt_date;
      TextInputEditText edtDate = ViewBindings.findChildViewById(rootView, id);
      if (edtDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout. Any other type throws
      // ClassCastException instead of the missing-view error.
      return new RowBlockDateBinding((LinearLayout) rootView, edtDate, tvName);
    }
    // The message carries the full resource name, for example
    // "com.solrorix.goldprinter:id/tv_name", rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
