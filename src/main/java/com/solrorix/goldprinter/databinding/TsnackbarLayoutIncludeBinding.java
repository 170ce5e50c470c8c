/*
 * Binds the tsnackbar_layout_include layout, which holds a Button and a text view. inflate adds
 * that content straight into parent and then binds parent as the root. bind therefore accepts any
 * View and stores it without a cast, requiring only that snackbar_action and snackbar_text are
 * found beneath it.
 */
package com.solrorix.goldprinter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrorix.goldprinter.R;

public final class TsnackbarLayoutIncludeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button snackbarAction;

  @NonNull
  public final AppCompatTextView snackbarText;

  private TsnackbarLayoutIncludeBinding(@NonNull View rootView, @NonNull Button snackbarAction,
      @NonNull AppCompatTextView snackbarText) {
    this.rootView = rootView;
    this.snackbarAction = snackbarAction;
    this.snackbarText = snackbarText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TsnackbarLayoutIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required here because the layout is attached to it and parent then becomes the
    // binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent. Its return value is not kept,
    // because bind works on parent.
    inflater.inflate(R.layout.tsnackbar_layout_include, parent);
    return bind(parent);
  }

  @NonNull
  public static TsnackbarLayoutIncludeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.snackbar_action;
      // If parent already held another view with this id, findChildViewById returns the first
      // match it meets among parent's descendants.
      Button snackbarAction = ViewBindings.findChildViewById(rootView, id);
      if (snackbarAction == null) {
        break missingId;
      }

      id = R.id.snackbar_text;
      AppCompatTextView snackbarText = ViewBindings.findChildViewById(rootView, id);
      if (snackbarText == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, because this layout fixes no root type.
      return new TsnackbarLayoutIncludeBinding(rootView, snackbarAction, snackbarText);
    }
    // The first missing id is the one named, and snackbar_action is checked before snackbar_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
