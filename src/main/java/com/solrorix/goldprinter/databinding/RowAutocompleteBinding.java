/*
 * Wraps the row_autocomplete layout, whose root is itself the single text view. bind therefore
 * casts the root once and stores the same object as both rootView and tvItem. Both inflate
 * overloads create the view without attaching it, add it to the parent only on request, and then
 * pass it to bind.
 */
package com.solrorix.goldprinter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.solrorix.goldprinter.R;

public final class RowAutocompleteBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvItem;

  private RowAutocompleteBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvItem) {
    this.rootView = rootView;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards lets parent supply layout params while
    // this method decides on attachment. When attachToParent is true, parent must not be null, or
    // addView is called on null.
    View root = inflater.inflate(R.layout.row_autocomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAutocompleteBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null would pass the cast silently and
    // be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    AppCompatTextView tvItem = (AppCompatTextView) rootView;

    return new RowAutocompleteBinding((AppCompatTextView) rootView, tvItem);
  }
}
