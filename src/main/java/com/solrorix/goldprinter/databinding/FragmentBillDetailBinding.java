/*
 * Holds typed references to the views of the fragment_bill_detail layout and offers static
 * factories that inflate that layout or attach to a view already inflated from it. The fields are
 * public and final, and the protected constructor sets them once; a concrete subclass calls it
 * with every view already found, and callers then read and change the widgets through these
 * fields. Most names come in sets that share a stem, such as an lnr LinearLayout, a tv
 * AppCompatTextView and an edt AppCompatEditText, alongside four buttons, a checkbox and a switch.
 * The inflate and bind overloads without a component fetch DataBindingUtil's default component and
 * delegate to the deprecated overloads, which pass R.layout.fragment_bill_detail to
 * ViewDataBinding.
 */
package com.solrorix.goldprinter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrorix.goldprinter.R;

/**
 * Abstract because it only declares the views; dirty tracking and executeBindings are left to a
 * subclass and to ViewDataBinding.
 */
public abstract class FragmentBillDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnPrint;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatButton btnUpdate;

  /**
   * cbIsReady is the only checkbox and swIssuedReceived the only switch; their checked state lives
   * in the widgets themselves, since this class keeps no copies of any view state.
   */
  @NonNull
  public final AppCompatCheckBox cbIsReady;

  /**
   * The date value is an AppCompatEditText, whereas the bill number value further down is only an
   * AppCompatTextView.
   */
  @NonNull
  public final AppCompatEditText edtDateValue;

  /**
   * The numbered fields are sorted as text, so Field10 to Field15 come before Field1Value; the
   * same order runs through the constructor parameters and the assignments, and a new field must
   * be placed to match.
   */
  @NonNull
  public final AppCompatEditText edtField10Value;

  @NonNull
  public final AppCompatEditText edtField11Value;

  @NonNull
  public final AppCompatEditText edtField12Value;

  @NonNull
  public final AppCompatEditText edtField13Value;

  @NonNull
  public final AppCompatEditText edtField14Value;

  @NonNull
  public final AppCompatEditText edtField15Value;

  /**
   * Each number from 1 to 15 has an edt value field, an lnr container and a tv field carrying the
   * same number.
   */
  @NonNull
  public final AppCompatEditText edtField1Value;

  @NonNull
  public final AppCompatEditText edtField2Value;

  @NonNull
  public final AppCompatEditText edtField3Value;

  @NonNull
  public final AppCompatEditText edtField4Value;

  @NonNull
  public final AppCompatEditText edtField5Value;

  @NonNull
  public final AppCompatEditText edtField6Value;

  @NonNull
  public final AppCompatEditText edtField7Value;

  @NonNull
  public final AppCompatEditText edtField8Value;

  @NonNull
  public final AppCompatEditText edtField9Value;

  /**
   * The weight, piece and charge values are AppCompatEditText like the rest, so any number parsing
   * or checking is left to the code that reads them.
   */
  @NonNull
  public final AppCompatEditText edtGrossWeightValue;

  @NonNull
  public final AppCompatEditText edtLabourChargeValue;

  /**
   * edtLossDamageValue and edtLossDamageWeightValue share the one container name lnrLossDamage,
   * and neither has a matching tv field.
   */
  @NonNull
  public final AppCompatEditText edtLossDamageValue;

  @NonNull
  public final AppCompatEditText edtLossDamageWeightValue;

  @NonNull
  public final AppCompatEditText edtMeltingKaratValue;

  @NonNull
  public final AppCompatEditText edtNetWeightValue;

  @NonNull
  public final AppCompatEditText edtPcsValue;

  @NonNull
  public final AppCompatEditText edtPcsWeightValue;

  @NonNull
  public final AppCompatEditText edtPureWeightValue;

  @NonNull
  public final AppCompatEditText edtTareWeight1Value;

  @NonNull
  public final AppCompatEditText edtTareWeight2Value;

  /**
   * Each lnr field is a LinearLayout named after a row; changing its visibility affects that
   * container and whatever the layout placed inside it.
   */
  @NonNull
  public final LinearLayout lnrBillNo;

  @NonNull
  public final LinearLayout lnrDate;

  @NonNull
  public final LinearLayout lnrField1;

  @NonNull
  public final LinearLayout lnrField10;

  @NonNull
  public final LinearLayout lnrField11;

  @NonNull
  public final LinearLayout lnrField12;

  @NonNull
  public final LinearLayout lnrField13;

  @NonNull
  public final LinearLayout lnrField14;

  @NonNull
  public final LinearLayout lnrField15;

  @NonNull
  public final LinearLayout lnrField2;

  @NonNull
  public final LinearLayout lnrField3;

  @NonNull
  public final LinearLayout lnrField4;

  @NonNull
  public final LinearLayout lnrField5;

  @NonNull
  public final LinearLayout lnrField6;

  @NonNull
  public final LinearLayout lnrField7;

  @NonNull
  public final LinearLayout lnrField8;

  @NonNull
  public final LinearLayout lnrField9;

  @NonNull
  public final LinearLayout lnrGrossWeight;

  /**
   * lnrIsReady and lnrIssuedReceived carry the name stems of cbIsReady and swIssuedReceived.
   */
  @NonNull
  public final LinearLayout lnrIsReady;

  @NonNull
  public final LinearLayout lnrIssuedReceived;

  @NonNull
  public final LinearLayout lnrLabourCharge;

  @NonNull
  public final LinearLayout lnrLossDamage;

  @NonNull
  public final LinearLayout lnrMeltingKarat;

  @NonNull
  public final LinearLayout lnrNetWeight;

  @NonNull
  public final LinearLayout lnrPcs;

  @NonNull
  public final LinearLayout lnrPcsWeight;

  @NonNull
  public final LinearLayout lnrPureWeight;

  /**
   * lnrSaveCancel and lnrUpdatePrint share name stems with the button pairs btnSave and btnCancel,
   * and btnUpdate and btnPrint.
   */
  @NonNull
  public final LinearLayout lnrSaveCancel;

  @NonNull
  public final LinearLayout lnrTareWeight1;

  @NonNull
  public final LinearLayout lnrTareWeight2;

  @NonNull
  public final LinearLayout lnrUpdatePrint;

  /**
   * Typed as SwitchCompat, so callers can read its checked state without a cast.
   */
  @NonNull
  public final SwitchCompat swIssuedReceived;

  /**
   * tvBillNo and tvBillNoValue are both AppCompatTextView, so the bill number has no
   * AppCompatEditText field.
   */
  @NonNull
  public final AppCompatTextView tvBillNo;

  @NonNull
  public final AppCompatTextView tvBillNoValue;

  @NonNull
  public final AppCompatTextView tvDate;

  /**
   * The tv fields follow the lnr names, except that there is no tv field for the IsReady,
   * LossDamage, SaveCancel and UpdatePrint containers.
   */
  @NonNull
  public final AppCompatTextView tvField1;

  @NonNull
  public final AppCompatTextView tvField10;

  @NonNull
  public final AppCompatTextView tvField11;

  @NonNull
  public final AppCompatTextView tvField12;

  @NonNull
  public final AppCompatTextView tvField13;

  @NonNull
  public final AppCompatTextView tvField14;

  @NonNull
  public final AppCompatTextView tvField15;

  @NonNull
  public final AppCompatTextView tvField2;

  @NonNull
  public final AppCompatTextView tvField3;

  @NonNull
  public final AppCompatTextView tvField4;

  @NonNull
  public final AppCompatTextView tvField5;

  @NonNull
  public final AppCompatTextView tvField6;

  @NonNull
  public final AppCompatTextView tvField7;

  @NonNull
  public final AppCompatTextView tvField8;

  @NonNull
  public final AppCompatTextView tvField9;

  @NonNull
  public final AppCompatTextView tvGrossWeight;

  @NonNull
  public final AppCompatTextView tvIssuedReceived;

  @NonNull
  public final AppCompatTextView tvLabourCharge;

  @NonNull
  public final AppCompatTextView tvMeltingKarat;

  @NonNull
  public final AppCompatTextView tvNetWeight;

  @NonNull
  public final AppCompatTextView tvPcs;

  @NonNull
  public final AppCompatTextView tvPcsWeight;

  @NonNull
  public final AppCompatTextView tvPureWeight;

  @NonNull
  public final AppCompatTextView tvTareWeight1;

  @NonNull
  public final AppCompatTextView tvTareWeight2;

  /**
   * Parameters follow the same sorted order as the fields; many share AppCompatEditText,
   * LinearLayout or AppCompatTextView, so a misplaced argument still compiles and binds a field to
   * the wrong view.
   */
  protected FragmentBillDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnPrint,
      @NonNull AppCompatButton btnSave, @NonNull AppCompatButton btnUpdate,
      @NonNull AppCompatCheckBox cbIsReady, @NonNull AppCompatEditText edtDateValue,
      @NonNull AppCompatEditText edtField10Value, @NonNull AppCompatEditText edtField11Value,
      @NonNull AppCompatEditText edtField12Value, @NonNull AppCompatEditText edtField13Value,
      @NonNull AppCompatEditText edtField14Value, @NonNull AppCompatEditText edtField15Value,
      @NonNull AppCompatEditText edtField1Value, @NonNull AppCompatEditText edtField2Value,
      @NonNull AppCompatEditText edtField3Value, @NonNull AppCompatEditText edtField4Value,
      @NonNull AppCompatEditText edtField5Value, @NonNull AppCompatEditText edtField6Value,
      @NonNull AppCompatEditText edtField7Value, @NonNull AppCompatEditText edtField8Value,
      @NonNull AppCompatEditText edtField9Value, @NonNull AppCompatEditText edtGrossWeightValue,
      @NonNull AppCompatEditText edtLabourChargeValue,
      @NonNull AppCompatEditText edtLossDamageValue,
      @NonNull AppCompatEditText edtLossDamageWeightValue,
      @NonNull AppCompatEditText edtMeltingKaratValue, @NonNull AppCompatEditText edtNetWeightValue,
      @NonNull AppCompatEditText edtPcsValue, @NonNull AppCompatEditText edtPcsWeightValue,
      @NonNull AppCompatEditText edtPureWeightValue, @NonNull AppCompatEditText edtTareWeight1Value,
      @NonNull AppCompatEditText edtTareWeight2Value, @NonNull LinearLayout lnrBillNo,
      @NonNull LinearLayout lnrDate, @NonNull LinearLayout lnrField1,
      @NonNull LinearLayout lnrField10, @NonNull LinearLayout lnrField11,
      @NonNull LinearLayout lnrField12, @NonNull LinearLayout lnrField13,
      @NonNull LinearLayout lnrField14, @NonNull LinearLayout lnrField15,
      @NonNull LinearLayout lnrField2, @NonNull LinearLayout lnrField3,
      @NonNull LinearLayout lnrField4, @NonNull LinearLayout lnrField5,
      @NonNull LinearLayout lnrField6, @NonNull LinearLayout lnrField7,
      @NonNull LinearLayout lnrField8, @NonNull LinearLayout lnrField9,
      @NonNull LinearLayout lnrGrossWeight, @NonNull LinearLayout lnrIsReady,
      @NonNull LinearLayout lnrIssuedReceived, @NonNull LinearLayout lnrLabourCharge,
      @NonNull LinearLayout lnrLossDamage, @NonNull LinearLayout lnrMeltingKarat,
      @NonNull LinearLayout lnrNetWeight, @NonNull LinearLayout lnrPcs,
      @NonNull LinearLayout lnrPcsWeight, @NonNull LinearLayout lnrPureWeight,
      @NonNull LinearLayout lnrSaveCancel, @NonNull LinearLayout lnrTareWeight1,
      @NonNull LinearLayout lnrTareWeight2, @NonNull LinearLayout lnrUpdatePrint,
      @NonNull SwitchCompat swIssuedReceived, @NonNull AppCompatTextView tvBillNo,
      @NonNull AppCompatTextView tvBillNoValue, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvField1, @NonNull AppCompatTextView tvField10,
      @NonNull AppCompatTextView tvField11, @NonNull AppCompatTextView tvField12,
      @NonNull AppCompatTextView tvField13, @NonNull AppCompatTextView tvField14,
      @NonNull AppCompatTextView tvField15, @NonNull AppCompatTextView tvField2,
      @NonNull AppCompatTextView tvField3, @NonNull AppCompatTextView tvField4,
      @NonNull AppCompatTextView tvField5, @NonNull AppCompatTextView tvField6,
      @NonNull AppCompatTextView tvField7, @NonNull AppCompatTextView tvField8,
      @NonNull AppCompatTextView tvField9, @NonNull AppCompatTextView tvGrossWeight,
      @NonNull AppCompatTextView tvIssuedReceived, @NonNull AppCompatTextView tvLabourCharge,
      @NonNull AppCompatTextView tvMeltingKarat, @NonNull AppCompatTextView tvNetWeight,
      @NonNull AppCompatTextView tvPcs, @NonNull AppCompatTextView tvPcsWeight,
      @NonNull AppCompatTextView tvPureWeight, @NonNull AppCompatTextView tvTareWeight1,
      @NonNull AppCompatTextView tvTareWeight2) {
    // The super call must come first; _localFieldCount sets how many observable fields
    // ViewDataBinding tracks for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain assignments without checks; once the constructor returns, every field keeps pointing
    // at the same view for the life of the binding.
    this.btnCancel = btnCancel;
    this.btnPrint = btnPrint;
    this.btnSave = btnSave;
    this.btnUpdate = btnUpdate;
    this.cbIsReady = cbIsReady;
    this.edtDateValue = edtDateValue;
    this.edtField10Value = edtField10Value;
    this.edtField11Value = edtField11Value;
    this.edtField12Value = edtField12Value;
    this.edtField13Value = edtField13Value;
    this.edtField14Value = edtField14Value;
    this.edtField15Value = edtField15Value;
    this.edtField1Value = edtField1Value;
    this.edtField2Value = edtField2Value;
    this.edtField3Value = edtField3Value;
    this.edtField4Value = edtField4Value;
    this.edtField5Value = edtField5Value;
    this.edtField6Value = edtField6Value;
    this.edtField7Value = edtField7Value;
    this.edtField8Value = edtField8Value;
    this.edtField9Value = edtField9Value;
    this.edtGrossWeightValue = edtGrossWeightValue;
    this.edtLabourChargeValue = edtLabourChargeValue;
    this.edtLossDamageValue = edtLossDamageValue;
    this.edtLossDamageWeightValue = edtLossDamageWeightValue;
    this.edtMeltingKaratValue = edtMeltingKaratValue;
    this.edtNetWeightValue = edtNetWeightValue;
    this.edtPcsValue = edtPcsValue;
    this.edtPcsWeightValue = edtPcsWeightValue;
    this.edtPureWeightValue = edtPureWeightValue;
    this.edtTareWeight1Value = edtTareWeight1Value;
    this.edtTareWeight2Value = edtTareWeight2Value;
    this.lnrBillNo = lnrBillNo;
    this.lnrDate = lnrDate;
    this.lnrField1 = lnrField1;
    this.lnrField10 = lnrField10;
    this.lnrField11 = lnrField11;
    this.lnrField12 = lnrField12;
    this.lnrField13 = lnrField13;
    this.lnrField14 = lnrField14;
    this.lnrField15 = lnrField15;
    this.lnrField2 = lnrField2;
    this.lnrField3 = lnrField3;
    this.lnrField4 = lnrField4;
    this.lnrField5 = lnrField5;
    this.lnrField6 = lnrField6;
    this.lnrField7 = lnrField7;
    this.lnrField8 = lnrField8;
    this.lnrField9 = lnrField9;
    this.lnrGrossWeight = lnrGrossWeight;
    this.lnrIsReady = lnrIsReady;
    this.lnrIssuedReceived = lnrIssuedReceived;
    this.lnrLabourCharge = lnrLabourCharge;
    this.lnrLossDamage = lnrLossDamage;
    this.lnrMeltingKarat = lnrMeltingKarat;
    this.lnrNetWeight = lnrNetWeight;
    this.lnrPcs = lnrPcs;
    this.lnrPcsWeight = lnrPcsWeight;
    this.lnrPureWeight = lnrPureWeight;
    this.lnrSaveCancel = lnrSaveCancel;
    this.lnrTareWeight1 = lnrTareWeight1;
    this.lnrTareWeight2 = lnrTareWeight2;
    this.lnrUpdatePrint = lnrUpdatePrint;
    this.swIssuedReceived = swIssuedReceived;
    this.tvBillNo = tvBillNo;
    this.tvBillNoValue = tvBillNoValue;
    this.tvDate = tvDate;
    this.tvField1 = tvField1;
    this.tvField10 = tvField10;
    this.tvField11 = tvField11;
    this.tvField12 = tvField12;
    this.tvField13 = tvField13;
    this.tvField14 = tvField14;
    this.tvField15 = tvField15;
    this.tvField2 = tvField2;
    this.tvField3 = tvField3;
    this.tvField4 = tvField4;
    this.tvField5 = tvField5;
    this.tvField6 = tvField6;
    this.tvField7 = tvField7;
    this.tvField8 = tvField8;
    this.tvField9 = tvField9;
    this.tvGrossWeight = tvGrossWeight;
    this.tvIssuedReceived = tvIssuedReceived;
    this.tvLabourCharge = tvLabourCharge;
    this.tvMeltingKarat = tvMeltingKarat;
    this.tvNetWeight = tvNetWeight;
    this.tvPcs = tvPcs;
    this.tvPcsWeight = tvPcsWeight;
    this.tvPureWeight = tvPureWeight;
    this.tvTareWeight1 = tvTareWeight1;
    this.tvTareWeight2 = tvTareWeight2;
  }

  /**
   * root, when non-null, supplies layout parameters; with attachToRoot true the inflated view is
   * also added to it, otherwise the caller must add the view itself.
   */
  @NonNull
  public static FragmentBillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever component was set globally on DataBindingUtil, possibly
    // null, and that value is passed on unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_bill_detail, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentBillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_bill_detail through DataBindingUtil with the
    // given component and casts the binding it returns to this type.
    return ViewDataBinding.<FragmentBillDetailBinding>inflateInternal(inflater, R.layout.fragment_bill_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBillDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and attachToRoot false through the overload below, so the returned view
    // has no parent until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_bill_detail, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentBillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent no layout parameters are taken from a container, so the root view's own
    // layout attributes may be dropped until it is added somewhere.
    return ViewDataBinding.<FragmentBillDetailBinding>inflateInternal(inflater, R.layout.fragment_bill_detail, null, false, component);
  }

  /**
   * The view must be the root of a fragment_bill_detail layout; if a binding is already attached
   * to that view, DataBindingUtil returns that one instead of building another.
   */
  public static FragmentBillDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentBillDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns a ViewDataBinding, so the cast narrows it; the layout id
    // decides which binding class is built for the view.
    return (FragmentBillDetailBinding)bind(component, view, R.layout.fragment_bill_detail);
  }
}
