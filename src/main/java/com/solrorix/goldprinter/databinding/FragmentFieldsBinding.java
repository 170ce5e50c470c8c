package com.solrorix.goldprinter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorix.goldprinter.R;

/**
 * Holds one reference per view of fragment_fields that FieldsFragment uses. Every field is final
 * and non-null, so the layout must keep all of these ids for construction to succeed.
 */
public abstract class FragmentFieldsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Parameters follow the field names in alphabetical order. Several share a type, so two swapped
   * arguments still compile but point a field at the wrong view.
   */
  protected FragmentFieldsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_fields, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFieldsBinding>inflateInternal(inflater, R.layout.fragment_fields, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_fields, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFieldsBinding>inflateInternal(inflater, R.layout.fragment_fields, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_fields layout.
   */
  public static FragmentFieldsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentFieldsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFieldsBinding)bind(component, view, R.layout.fragment_fields);
  }
}
