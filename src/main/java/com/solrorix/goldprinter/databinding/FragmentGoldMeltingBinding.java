package com.solrorix.goldprinter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrorix.goldprinter.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds one reference per view of fragment_gold_melting that GoldMeltingFragment uses. Every field
 * is final and non-null, so the layout must keep all of these ids for construction to succeed.
 */
public abstract class FragmentGoldMeltingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnClear;

  @NonNull
  public final AppCompatButton btnPrint;

  @NonNull
  public final TextInputEditText edtGoldMelting;

  @NonNull
  public final TextInputEditText edtGoldMeltingT2;

  @NonNull
  public final TextInputEditText edtGoldWeightT2;

  @NonNull
  public final TextInputEditText edtProductMelting;

  @NonNull
  public final TextInputEditText edtProductWeight;

  @NonNull
  public final TextInputEditText edtRequiredMeltingT2;

  @NonNull
  public final LinearLayout lnrType1;

  @NonNull
  public final LinearLayout lnrType2;

  @NonNull
  public final AppCompatRadioButton rbType1;

  @NonNull
  public final RadioGroup rgType;

  @NonNull
  public final AppCompatTextView tvAfterMeltingT2;

  @NonNull
  public final AppCompatTextView tvAlloy;

  @NonNull
  public final AppCompatTextView tvAlloyT2;

  @NonNull
  public final AppCompatTextView tvGold;

  /**
   * Parameters follow the field names in alphabetical order. Several share a type, so two swapped
   * arguments still compile but point a field at the wrong view.
   */
  protected FragmentGoldMeltingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull AppCompatButton btnClear, @NonNull AppCompatButton btnPrint,
      @NonNull TextInputEditText edtGoldMelting, @NonNull TextInputEditText edtGoldMeltingT2,
      @NonNull TextInputEditText edtGoldWeightT2, @NonNull TextInputEditText edtProductMelting,
      @NonNull TextInputEditText edtProductWeight, @NonNull TextInputEditText edtRequiredMeltingT2,
      @NonNull LinearLayout lnrType1, @NonNull LinearLayout lnrType2,
      @NonNull AppCompatRadioButton rbType1, @NonNull RadioGroup rgType,
      @NonNull AppCompatTextView tvAfterMeltingT2, @NonNull AppCompatTextView tvAlloy,
      @NonNull AppCompatTextView tvAlloyT2, @NonNull AppCompatTextView tvGold) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClear = btnClear;
    this.btnPrint = btnPrint;
    this.edtGoldMelting = edtGoldMelting;
    this.edtGoldMeltingT2 = edtGoldMeltingT2;
    this.edtGoldWeightT2 = edtGoldWeightT2;
    this.edtProductMelting = edtProductMelting;
    this.edtProductWeight = edtProductWeight;
    this.edtRequiredMeltingT2 = edtRequiredMeltingT2;
    this.lnrType1 = lnrType1;
    this.lnrType2 = lnrType2;
    this.rbType1 = rbType1;
    this.rgType = rgType;
    this.tvAfterMeltingT2 = tvAfterMeltingT2;
    this.tvAlloy = tvAlloy;
    this.tvAlloyT2 = tvAlloyT2;
    this.tvGold = tvGold;
  }

  @NonNull
  public static FragmentGoldMeltingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_gold_melting, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentGoldMeltingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGoldMeltingBinding>inflateInternal(inflater, R.layout.fragment_gold_melting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGoldMeltingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_gold_melting, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentGoldMeltingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGoldMeltingBinding>inflateInternal(inflater, R.layout.fragment_gold_melting, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_gold_melting layout.
   */
  public static FragmentGoldMeltingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentGoldMeltingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGoldMeltingBinding)bind(component, view, R.layout.fragment_gold_melting);
  }
}
