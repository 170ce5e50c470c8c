/*
 * Wraps the tsnackbar_layout layout, whose root is a TSnackbar.SnackbarLayout; the binding exposes
 * no child views, only that root. inflate creates it detached, optionally adds it to parent, and
 * bind checks for null and then casts.
 */
package com.solrorix.goldprinter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solrorix.goldprinter.R;
import com.solrorix.goldprinter.widget.TSnackBar.TSnackbar;

public final class TsnackbarLayoutBinding implements ViewBinding {
  @NonNull
  private final TSnackbar.SnackbarLayout rootView;

  private TsnackbarLayoutBinding(@NonNull TSnackbar.SnackbarLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TSnackbar.SnackbarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TsnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TsnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params unless attachToParent is true, in which case addView
    // requires it to be non-null.
    View root = inflater.inflate(R.layout.tsnackbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TsnackbarLayoutBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so this check keeps a null root from being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be the nested SnackbarLayout class; a root of another type throws
    // ClassCastException here.
    return new TsnackbarLayoutBinding((TSnackbar.SnackbarLayout) rootView);
  }
}
