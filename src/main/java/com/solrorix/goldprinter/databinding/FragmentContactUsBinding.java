package com.solrorix.goldprinter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrorix.goldprinter.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds one reference per view of fragment_contact_us that ContactUsFragment uses. Every field is
 * final and non-null, so the layout must keep all of these ids for construction to succeed.
 */
public abstract class FragmentContactUsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox cbCompanyEdit;

  @NonNull
  public final TextInputEditText edtCompanyAddress;

  @NonNull
  public final TextInputEditText edtCompanyContact;

  @NonNull
  public final TextInputEditText edtCompanyEmail;

  @NonNull
  public final TextInputEditText edtCompanyName;

  @NonNull
  public final AppCompatImageView ivCompanyImage;

  @NonNull
  public final SwitchCompat swShowCompanyLogo;

  @NonNull
  public final SwitchCompat swShowCompanyName;

  @NonNull
  public final AppCompatTextView tvContact;

  @NonNull
  public final AppCompatTextView tvEmail1;

  @NonNull
  public final AppCompatTextView tvEmail2;

  @NonNull
  public final AppCompatTextView tvWebsite;

  /**
   * Parameters follow the field names in alphabetical order. Several share a type, so two swapped
   * arguments still compile but point a field at the wrong view.
   */
  protected FragmentContactUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull AppCompatCheckBox cbCompanyEdit, @NonNull TextInputEditText edtCompanyAddress,
      @NonNull TextInputEditText edtCompanyContact, @NonNull TextInputEditText edtCompanyEmail,
      @NonNull TextInputEditText edtCompanyName, @NonNull AppCompatImageView ivCompanyImage,
      @NonNull SwitchCompat swShowCompanyLogo, @NonNull SwitchCompat swShowCompanyName,
      @NonNull AppCompatTextView tvContact, @NonNull AppCompatTextView tvEmail1,
      @NonNull AppCompatTextView tvEmail2, @NonNull AppCompatTextView tvWebsite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbCompanyEdit = cbCompanyEdit;
    this.edtCompanyAddress = edtCompanyAddress;
    this.edtCompanyContact = edtCompanyContact;
    this.edtCompanyEmail = edtCompanyEmail;
    this.edtCompanyName = edtCompanyName;
    this.ivCompanyImage = ivCompanyImage;
    this.swShowCompanyLogo = swShowCompanyLogo;
    this.swShowCompanyName = swShowCompanyName;
    this.tvContact = tvContact;
    this.tvEmail1 = tvEmail1;
    this.tvEmail2 = tvEmail2;
    this.tvWebsite = tvWebsite;
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_contact_us, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContactUsBinding>inflateInternal(inflater, R.layout.fragment_contact_us, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_contact_us, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentContactUsBinding>inflateInternal(inflater, R.layout.fragment_contact_us, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_contact_us layout.
   */
  public static FragmentContactUsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentContactUsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentContactUsBinding)bind(component, view, R.layout.fragment_contact_us);
  }
}
