/*
 * Holds one typed, final reference for each view of the fragment_report layout, such as text
 * inputs, two spinners, a RecyclerView and many text views. The inflate overloads build the tree
 * from R.layout.fragment_report, and the bind overloads wrap a tree that is already inflated.
 * Every path goes through ViewDataBinding, which returns a subclass instance whose constructor
 * fills each field once. The overloads that take a component pass it on unchanged, and the others
 * use DataBindingUtil's default.
 */
package com.solrorix.goldprinter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorix.goldprinter.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Abstract, so instances come only from the static factories below and never from a direct
 * constructor call.
 */
public abstract class FragmentReportBinding extends ViewDataBinding {
  public final AppCompatTextView btnCsv;

  public final AppCompatTextView btnPrint;

  public final AppCompatTextView btnSearch;

  /**
   * A Material TextInputEditText, so its wrapper layout, not this field, controls any floating
   * hint or error; edtStartDate and edtEndDate are the same type.
   */
  public final TextInputEditText edtAll;

  public final TextInputEditText edtEndDate;

  /**
   * A plain AutoCompleteTextView, unlike the AppCompat type of the field with the same name in
   * FragmentHomeBinding, so code shared by both bindings must use the common supertype.
   */
  public final AutoCompleteTextView edtField1;

  public final AutoCompleteTextView edtField2;

  public final TextInputEditText edtStartDate;

  public final LinearLayout lnrBalanceReport;

  public final LinearLayout lnrDateSelection;

  public final LinearLayout lnrFullReport;

  public final LinearLayout lnrHeader;

  public final LinearLayout lnrIssuedReceived;

  public final LinearLayout lnrLabourReport;

  public final LinearLayout lnrReportType;

  public final LinearLayout lnrSummaryReport;

  public final RecyclerView recyclerView;

  /**
   * Selections are read through the spinner's adapter and listener, which the caller must attach;
   * spReportType works the same way.
   */
  public final Spinner spIssuedReceived;

  public final Spinner spReportType;

  /**
   * Material wrapper around a text field; its hint and error text are set on this layout rather
   * than on the inner field. tilField2 is the same.
   */
  public final TextInputLayout tilField1;

  public final TextInputLayout tilField2;

  public final AppCompatTextView tvActualBalance;

  public final AppCompatTextView tvField1;

  public final AppCompatTextView tvField1Balance;

  public final AppCompatTextView tvField1Labour;

  public final AppCompatTextView tvField2;

  public final AppCompatTextView tvIssuedTotalNetWeight;

  public final AppCompatTextView tvLabourAmount;

  public final AppCompatTextView tvLabourIssued;

  public final AppCompatTextView tvLabourLossDamage;

  public final AppCompatTextView tvLabourReceived;

  public final AppCompatTextView tvLossDamage;

  public final AppCompatTextView tvNotFound;

  public final AppCompatTextView tvOpeningBalance;

  public final AppCompatTextView tvRecievedTotalNetWeight;

  public final AppCompatTextView tvSummaryBalance;

  /**
   * Parameters must stay in the order a concrete subclass passes its cast views; two neighbours of
   * the same type, such as the two spinners, would compile if swapped but bind the wrong widgets.
   */
  protected FragmentReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnCsv, AppCompatTextView btnPrint, AppCompatTextView btnSearch,
      TextInputEditText edtAll, TextInputEditText edtEndDate,
      AutoCompleteTextView edtField1, AutoCompleteTextView edtField2,
      TextInputEditText edtStartDate, LinearLayout lnrBalanceReport, LinearLayout lnrDateSelection,
      LinearLayout lnrFullReport, LinearLayout lnrHeader, LinearLayout lnrIssuedReceived,
      LinearLayout lnrLabourReport, LinearLayout lnrReportType, LinearLayout lnrSummaryReport,
      RecyclerView recyclerView, Spinner spIssuedReceived, Spinner spReportType,
      TextInputLayout tilField1, TextInputLayout tilField2, AppCompatTextView tvActualBalance,
      AppCompatTextView tvField1, AppCompatTextView tvField1Balance,
      AppCompatTextView tvField1Labour, AppCompatTextView tvField2,
      AppCompatTextView tvIssuedTotalNetWeight, AppCompatTextView tvLabourAmount,
      AppCompatTextView tvLabourIssued, AppCompatTextView tvLabourLossDamage,
      AppCompatTextView tvLabourReceived, AppCompatTextView tvLossDamage,
      AppCompatTextView tvNotFound, AppCompatTextView tvOpeningBalance,
      AppCompatTextView tvRecievedTotalNetWeight, AppCompatTextView tvSummaryBalance) {
    // _localFieldCount tells the superclass how many observable fields to track for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCsv = btnCsv;
    this.btnPrint = btnPrint;
    this.btnSearch = btnSearch;
    this.edtAll = edtAll;
    this.edtEndDate = edtEndDate;
    this.edtField1 = edtField1;
    this.edtField2 = edtField2;
    this.edtStartDate = edtStartDate;
    this.lnrBalanceReport = lnrBalanceReport;
    this.lnrDateSelection = lnrDateSelection;
    this.lnrFullReport = lnrFullReport;
    this.lnrHeader = lnrHeader;
    this.lnrIssuedReceived = lnrIssuedReceived;
    this.lnrLabourReport = lnrLabourReport;
    this.lnrReportType = lnrReportType;
    this.lnrSummaryReport = lnrSummaryReport;
    this.recyclerView = recyclerView;
    this.spIssuedReceived = spIssuedReceived;
    this.spReportType = spReportType;
    this.tilField1 = tilField1;
    this.tilField2 = tilField2;
    this.tvActualBalance = tvActualBalance;
    this.tvField1 = tvField1;
    this.tvField1Balance = tvField1Balance;
    this.tvField1Labour = tvField1Labour;
    this.tvField2 = tvField2;
    this.tvIssuedTotalNetWeight = tvIssuedTotalNetWeight;
    this.tvLabourAmount = tvLabourAmount;
    this.tvLabourIssued = tvLabourIssued;
    this.tvLabourLossDamage = tvLabourLossDamage;
    this.tvLabourReceived = tvLabourReceived;
    this.tvLossDamage = tvLossDamage;
    this.tvNotFound = tvNotFound;
    this.tvOpeningBalance = tvOpeningBalance;
    this.tvRecievedTotalNetWeight = tvRecievedTotalNetWeight;
    this.tvSummaryBalance = tvSummaryBalance;
  }

  /**
   * Default component; with attachToRoot false, root only supplies layout parameters for the new
   * tree.
   */
  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the fragment_report layout id, which selects the concrete binding class for this
    // layout.
    return ViewDataBinding.<FragmentReportBinding>inflateInternal(inflater, R.layout.fragment_report, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root element's layout parameters wait until the caller adds the
   * view to a container.
   */
  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentReportBinding>inflateInternal(inflater, R.layout.fragment_report, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from fragment_report, using the default component.
   */
  @NonNull
  public static FragmentReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReportBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this view and the fragment_report layout id and casts it to this
    // type.
    return (FragmentReportBinding)bind(component, view, R.layout.fragment_report);
  }
}
