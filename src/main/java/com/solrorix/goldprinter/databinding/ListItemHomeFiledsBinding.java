/*
 * Declares the abstract binding for the list_item_home_fileds layout. It exposes four views as
 * final public fields and offers static factories that either inflate that layout or attach to a
 * view that is already inflated. Each factory without a component argument fills in
 * DataBindingUtil's default component and forwards to the overload that takes one. Inflation
 * therefore always reaches inflateInternal with R.layout.list_item_home_fileds, and binding
 * reaches ViewDataBinding's bind with the same id. The concrete subclass below supplies the view
 * references through the protected constructor.
 */
package com.solrorix.goldprinter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrorix.goldprinter.R;

public abstract class ListItemHomeFiledsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnSearch;

  @NonNull
  public final AppCompatAutoCompleteTextView edtField;

  @NonNull
  public final LinearLayout lnrField;

  @NonNull
  public final AppCompatTextView tvField;

  /**
   * Stores the views the subclass has already located. _bindingComponent, _root and
   * _localFieldCount go to ViewDataBinding's constructor unchanged.
   */
  protected ListItemHomeFiledsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnSearch, AppCompatAutoCompleteTextView edtField, LinearLayout lnrField,
      AppCompatTextView tvField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSearch = btnSearch;
    this.edtField = edtField;
    this.lnrField = lnrField;
    this.tvField = tvField;
  }

  @NonNull
  public static ListItemHomeFiledsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout with no parent, because the component overload below passes a null root
    // and false for attachToRoot.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemHomeFiledsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemHomeFiledsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go through as given, so a null root simply leaves the new layout
    // without a parent, whatever attachToRoot says.
    return ViewDataBinding.<ListItemHomeFiledsBinding>inflateInternal(inflater, R.layout.list_item_home_fileds, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListItemHomeFiledsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemHomeFiledsBinding>inflateInternal(inflater, R.layout.list_item_home_fileds, null, false, component);
  }

  public static ListItemHomeFiledsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemHomeFiledsBinding bind(@NonNull View view, @Nullable Object component) {
    // The library uses the layout id passed here to choose the concrete class, so the cast holds
    // only when the view really came from list_item_home_fileds.
    return (ListItemHomeFiledsBinding)bind(component, view, R.layout.list_item_home_fileds);
  }
}
