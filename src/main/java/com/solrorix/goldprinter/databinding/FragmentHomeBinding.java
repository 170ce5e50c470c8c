/*
 * Holds one typed, final reference for each view of the fragment_home layout, so callers reach a
 * widget through a field instead of looking it up by id. The static inflate overloads build the
 * view tree from R.layout.fragment_home, and the bind overloads wrap a tree that is already
 * inflated. Every path ends in ViewDataBinding, which returns an instance of a concrete subclass
 * whose constructor fills all the fields once. Because the fields are final, a binding always
 * points at the views it was built with, and inflating the layout again needs a new binding.
 */
package com.solrorix.goldprinter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorix.goldprinter.R;
import com.solrorix.goldprinter.widget.DigitalTextView;

/**
 * Abstract, so instances come only from the static factories; FragmentHomeBindingImpl supplies the
 * view array and calls the protected constructor.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  public final AppCompatButton btnClear;

  public final AppCompatButton btnSave;

  /**
   * Declared as a text view although named like a button, so click listeners must be set on this
   * text view and any cast to a button type fails.
   */
  public final AppCompatTextView btnSearch;

  public final AppCompatTextView btnSearch2;

  public final CheckBox cbDelChallan;

  public final AppCompatCheckBox cbIsReady;

  public final AppCompatEditText edtDate;

  /**
   * An auto-complete text view, so it shows suggestions only after the caller gives it an adapter;
   * edtField2 is the same type.
   */
  public final AppCompatAutoCompleteTextView edtField1;

  public final AppCompatAutoCompleteTextView edtField2;

  public final AppCompatEditText edtGrossWeight;

  public final AppCompatEditText edtIssuedBillNo;

  public final AppCompatEditText edtLabourCharge;

  public final AppCompatEditText edtLossDamage;

  public final AppCompatEditText edtLossDamageWeight;

  public final AppCompatEditText edtMeltingKarat;

  public final AppCompatEditText edtPcs;

  public final AppCompatEditText edtPcsWeight;

  /**
   * Typed as a text view rather than an edit text like its neighbours, so code that treats it as
   * an EditText would need a cast that fails.
   */
  public final AppCompatTextView edtPureWeight;

  public final AppCompatEditText edtTareWeight1;

  public final AppCompatEditText edtTareWeight2;

  public final ImageView ivGrossWeightPlus;

  public final ImageView ivGrossWeightRemove;

  public final ImageView ivTareWeight1Plus;

  public final ImageView ivTareWeight1Remove;

  public final ImageView ivTareWeight2Plus;

  public final ImageView ivTareWeight2Remove;

  public final LinearLayout lnrBottom;

  public final LinearLayout lnrDate;

  public final LinearLayout lnrField1;

  public final LinearLayout lnrField2;

  public final LinearLayout lnrFieldsContainer;

  public final LinearLayout lnrIsReady;

  public final LinearLayout lnrIssuedBillNo;

  public final LinearLayout lnrLabourCharge;

  public final LinearLayout lnrLossDamage;

  public final LinearLayout lnrMeltingKarat;

  public final LinearLayout lnrPcs;

  public final LinearLayout lnrPcsWeight;

  public final LinearLayout lnrPureWeight;

  public final LinearLayout lnrTareWeight1;

  public final LinearLayout lnrTareWeight2;

  public final RadioButton rbIssued;

  public final RadioButton rbReceived;

  public final RecyclerView recyclerView;

  public final RadioGroup rgIssuedReceived;

  public final AppCompatTextView tvDate;

  public final AppCompatTextView tvField1;

  public final AppCompatTextView tvField2;

  public final AppCompatTextView tvNetWeight;

  public final TextView tvUnit;

  /**
   * Its type is the app's own DigitalTextView, so code that replaces this view in the layout must
   * keep that class or the cast in the subclass fails.
   */
  public final DigitalTextView tvWeight;

  /**
   * Parameters must stay in the same order as the cast array entries that FragmentHomeBindingImpl
   * passes; swapping two parameters of the same type still compiles but points both fields at the
   * wrong views.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnClear, AppCompatButton btnSave, AppCompatTextView btnSearch,
      AppCompatTextView btnSearch2, CheckBox cbDelChallan, AppCompatCheckBox cbIsReady,
      AppCompatEditText edtDate, AppCompatAutoCompleteTextView edtField1,
      AppCompatAutoCompleteTextView edtField2, AppCompatEditText edtGrossWeight,
      AppCompatEditText edtIssuedBillNo, AppCompatEditText edtLabourCharge,
      AppCompatEditText edtLossDamage, AppCompatEditText edtLossDamageWeight,
      AppCompatEditText edtMeltingKarat, AppCompatEditText edtPcs, AppCompatEditText edtPcsWeight,
      AppCompatTextView edtPureWeight, AppCompatEditText edtTareWeight1,
      AppCompatEditText edtTareWeight2, ImageView ivGrossWeightPlus,
      ImageView ivGrossWeightRemove, ImageView ivTareWeight1Plus, ImageView ivTareWeight1Remove,
      ImageView ivTareWeight2Plus, ImageView ivTareWeight2Remove, LinearLayout lnrBottom,
      LinearLayout lnrDate, LinearLayout lnrField1, LinearLayout lnrField2,
      LinearLayout lnrFieldsContainer, LinearLayout lnrIsReady, LinearLayout lnrIssuedBillNo,
      LinearLayout lnrLabourCharge, LinearLayout lnrLossDamage, LinearLayout lnrMeltingKarat,
      LinearLayout lnrPcs, LinearLayout lnrPcsWeight, LinearLayout lnrPureWeight,
      LinearLayout lnrTareWeight1, LinearLayout lnrTareWeight2, RadioButton rbIssued,
      RadioButton rbReceived, RecyclerView recyclerView, RadioGroup rgIssuedReceived,
      AppCompatTextView tvDate, AppCompatTextView tvField1, AppCompatTextView tvField2,
      AppCompatTextView tvNetWeight, TextView tvUnit, DigitalTextView tvWeight) {
    // The superclass keeps the component and root view, and _localFieldCount tells it how many
    // observable fields to track; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClear = btnClear;
    this.btnSave = btnSave;
    this.btnSearch = btnSearch;
    this.btnSearch2 = btnSearch2;
    this.cbDelChallan = cbDelChallan;
    this.cbIsReady = cbIsReady;
    this.edtDate = edtDate;
    this.edtField1 = edtField1;
    this.edtField2 = edtField2;
    this.edtGrossWeight = edtGrossWeight;
    this.edtIssuedBillNo = edtIssuedBillNo;
    this.edtLabourCharge = edtLabourCharge;
    this.edtLossDamage = edtLossDamage;
    this.edtLossDamageWeight = edtLossDamageWeight;
    this.edtMeltingKarat = edtMeltingKarat;
    this.edtPcs = edtPcs;
    this.edtPcsWeight = edtPcsWeight;
    this.edtPureWeight = edtPureWeight;
    this.edtTareWeight1 = edtTareWeight1;
    this.edtTareWeight2 = edtTareWeight2;
    this.ivGrossWeightPlus = ivGrossWeightPlus;
    this.ivGrossWeightRemove = ivGrossWeightRemove;
    this.ivTareWeight1Plus = ivTareWeight1Plus;
    this.ivTareWeight1Remove = ivTareWeight1Remove;
    this.ivTareWeight2Plus = ivTareWeight2Plus;
    this.ivTareWeight2Remove = ivTareWeight2Remove;
    this.lnrBottom = lnrBottom;
    this.lnrDate = lnrDate;
    this.lnrField1 = lnrField1;
    this.lnrField2 = lnrField2;
    this.lnrFieldsContainer = lnrFieldsContainer;
    this.lnrIsReady = lnrIsReady;
    this.lnrIssuedBillNo = lnrIssuedBillNo;
    this.lnrLabourCharge = lnrLabourCharge;
    this.lnrLossDamage = lnrLossDamage;
    this.lnrMeltingKarat = lnrMeltingKarat;
    this.lnrPcs = lnrPcs;
    this.lnrPcsWeight = lnrPcsWeight;
    this.lnrPureWeight = lnrPureWeight;
    this.lnrTareWeight1 = lnrTareWeight1;
    this.lnrTareWeight2 = lnrTareWeight2;
    this.rbIssued = rbIssued;
    this.rbReceived = rbReceived;
    this.recyclerView = recyclerView;
    this.rgIssuedReceived = rgIssuedReceived;
    this.tvDate = tvDate;
    this.tvField1 = tvField1;
    this.tvField2 = tvField2;
    this.tvNetWeight = tvNetWeight;
    this.tvUnit = tvUnit;
    this.tvWeight = tvWeight;
  }

  /**
   * Uses the library's default component; with attachToRoot true the new tree is added to root,
   * and with false root only supplies layout parameters.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes an explicit component and the fragment_home layout id straight to inflateInternal,
   * which picks the concrete binding class for that layout.
   */
  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout parameters declared on the layout's root element are not
   * applied until the caller adds the view to a container.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag make this the parent-less form of the four-argument
    // inflate.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  /**
   * For a view tree already inflated from fragment_home, such as a fragment's existing view; the
   * default component is used.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this view and the fragment_home layout id and casts the result to
    // this type.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
