/*
 * Holds typed references to the views of the fragment_account layout and offers static factories
 * that either inflate that layout or attach to a view already inflated from it. The fields are
 * public and final, and the protected constructor fills them once; a concrete subclass such as
 * FragmentAccountBindingImpl calls it after finding each view. Callers then read the fields
 * directly instead of looking views up by id. The inflate overloads without a component, and the
 * one-argument bind, fetch DataBindingUtil's default component and pass it to their deprecated
 * counterparts, which hand R.layout.fragment_account to the ViewDataBinding helpers.
 */
package com.solrorix.goldprinter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrorix.goldprinter.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentAccountBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnClear;

  @NonNull
  public final AppCompatTextView btnPrint;

  @NonNull
  public final AppCompatTextView btnSearch;

  @NonNull
  public final TextInputEditText edtAll;

  @NonNull
  public final TextInputEditText edtEndDate;

  /**
   * edtField1 and edtField2 are AutoCompleteTextView, unlike the other edt fields, and each has a
   * TextInputLayout field with the same number, tilField1 or tilField2.
   */
  @NonNull
  public final AutoCompleteTextView edtField1;

  @NonNull
  public final AutoCompleteTextView edtField2;

  @NonNull
  public final AppCompatEditText edtGoldRate;

  @NonNull
  public final AppCompatEditText edtMeltingWorkDone;

  @NonNull
  public final AppCompatEditText edtPureGoldMelting;

  @NonNull
  public final TextInputEditText edtStartDate;

  @NonNull
  public final LinearLayout lnrDateSelection;

  @NonNull
  public final TextInputLayout tilField1;

  @NonNull
  public final TextInputLayout tilField2;

  @NonNull
  public final AppCompatTextView tvActualBalance;

  @NonNull
  public final AppCompatTextView tvBalance;

  @NonNull
  public final AppCompatTextView tvConvertToGold;

  @NonNull
  public final AppCompatTextView tvConvertToRupees;

  @NonNull
  public final AppCompatTextView tvLabour;

  @NonNull
  public final AppCompatTextView tvLossDamage;

  @NonNull
  public final AppCompatTextView tvPayablePureGold;

  @NonNull
  public final AppCompatTextView tvTotalGold;

  @NonNull
  public final AppCompatTextView tvTotalRupees;

  @NonNull
  public final AppCompatTextView tvWorkDone;

  /**
   * Parameters follow the field names in sorted order, not on-screen order; many share the type
   * AppCompatTextView, so swapping two of them still compiles but binds a field to the wrong view.
   */
  protected FragmentAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull AppCompatTextView btnClear, @NonNull AppCompatTextView btnPrint,
      @NonNull AppCompatTextView btnSearch, @NonNull TextInputEditText edtAll,
      @NonNull TextInputEditText edtEndDate, @NonNull AutoCompleteTextView edtField1,
      @NonNull AutoCompleteTextView edtField2, @NonNull AppCompatEditText edtGoldRate,
      @NonNull AppCompatEditText edtMeltingWorkDone, @NonNull AppCompatEditText edtPureGoldMelting,
      @NonNull TextInputEditText edtStartDate, @NonNull LinearLayout lnrDateSelection,
      @NonNull TextInputLayout tilField1, @NonNull TextInputLayout tilField2,
      @NonNull AppCompatTextView tvActualBalance, @NonNull AppCompatTextView tvBalance,
      @NonNull AppCompatTextView tvConvertToGold, @NonNull AppCompatTextView tvConvertToRupees,
      @NonNull AppCompatTextView tvLabour, @NonNull AppCompatTextView tvLossDamage,
      @NonNull AppCompatTextView tvPayablePureGold, @NonNull AppCompatTextView tvTotalGold,
      @NonNull AppCompatTextView tvTotalRupees, @NonNull AppCompatTextView tvWorkDone) {
    // The super call must come first; _localFieldCount tells ViewDataBinding how many observable
    // fields to track, and FragmentAccountBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is stored once and the fields never change afterwards, so a reference read from a
    // field stays valid for the life of the binding.
    this.btnClear = btnClear;
    this.btnPrint = btnPrint;
    this.btnSearch = btnSearch;
    this.edtAll = edtAll;
    this.edtEndDate = edtEndDate;
    this.edtField1 = edtField1;
    this.edtField2 = edtField2;
    this.edtGoldRate = edtGoldRate;
    this.edtMeltingWorkDone = edtMeltingWorkDone;
    this.edtPureGoldMelting = edtPureGoldMelting;
    this.edtStartDate = edtStartDate;
    this.lnrDateSelection = lnrDateSelection;
    this.tilField1 = tilField1;
    this.tilField2 = tilField2;
    this.tvActualBalance = tvActualBalance;
    this.tvBalance = tvBalance;
    this.tvConvertToGold = tvConvertToGold;
    this.tvConvertToRupees = tvConvertToRupees;
    this.tvLabour = tvLabour;
    this.tvLossDamage = tvLossDamage;
    this.tvPayablePureGold = tvPayablePureGold;
    this.tvTotalGold = tvTotalGold;
    this.tvTotalRupees = tvTotalRupees;
    this.tvWorkDone = tvWorkDone;
  }

  /**
   * root, when non-null, supplies layout parameters; with attachToRoot true the inflated view is
   * also added to it, otherwise the caller must add the view itself.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_account, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_account through DataBindingUtil with the given
    // component and casts the binding it returns to this type.
    return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and attachToRoot false, so the returned root view has no parent until the
    // caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_account, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account, null, false, component);
  }

  /**
   * The view must be the root of a fragment_account layout; if a binding is already attached to
   * that view, DataBindingUtil returns that one instead of building another.
   */
  public static FragmentAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentAccountBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAccountBinding)bind(component, view, R.layout.fragment_account);
  }
}
