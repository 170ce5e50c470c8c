/*
 * Exposes the views of the fragment_settings layout as typed final fields and offers static entry
 * points for creating or finding the binding. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_settings, and each bind overload ends in
 * ViewDataBinding.bind with that same id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The fields are set once by the protected constructor,
 * which a concrete subclass must call after locating the views.
 */
package com.solrorix.goldprinter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrorix.goldprinter.R;

/**
 * Holds one reference per view of fragment_settings that SettingsFragment uses. Every field is
 * final and non-null, so the layout must keep all of these ids for construction to succeed.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
  /**
   * This is the only AppCompatEditText field, so it is the one parameter whose type alone makes a
   * misplaced argument fail to compile.
   */
  @NonNull
  public final AppCompatEditText edtDivider;

  /**
   * Ten Spinner fields run from spConnect to spWeightColor in the same order as their constructor
   * parameters, which makes each parameter easy to line up with its field.
   */
  @NonNull
  public final Spinner spConnect;

  @NonNull
  public final Spinner spFiledBalance;

  @NonNull
  public final Spinner spFiledPrint;

  @NonNull
  public final Spinner spFiledPrint2;

  @NonNull
  public final Spinner spFinalWeight;

  @NonNull
  public final Spinner spOrientationType;

  @NonNull
  public final Spinner spPrinterType;

  @NonNull
  public final Spinner spReportFileType;

  @NonNull
  public final Spinner spUnit;

  @NonNull
  public final Spinner spWeightColor;

  /**
   * Fourteen SwitchCompat fields run from swAutoSynchronization to swShowTareWeight2. This is the
   * largest run of one type, so it is the likeliest place for two arguments to trade views.
   */
  @NonNull
  public final SwitchCompat swAutoSynchronization;

  @NonNull
  public final SwitchCompat swGrossWeightEditable;

  @NonNull
  public final SwitchCompat swLabourChargeOnGrams;

  @NonNull
  public final SwitchCompat swLossDamageOnGrams;

  @NonNull
  public final SwitchCompat swShowBalanceOfEmployee;

  @NonNull
  public final SwitchCompat swShowIsReady;

  @NonNull
  public final SwitchCompat swShowLabourCharge;

  @NonNull
  public final SwitchCompat swShowLossDamage;

  @NonNull
  public final SwitchCompat swShowMeltingKarat;

  @NonNull
  public final SwitchCompat swShowPcs;

  @NonNull
  public final SwitchCompat swShowPcsWeight;

  @NonNull
  public final SwitchCompat swShowPureWeight;

  @NonNull
  public final SwitchCompat swShowTareWeight1;

  @NonNull
  public final SwitchCompat swShowTareWeight2;

  /**
   * Four AppCompatTextView fields end the list. Like the spinners and switches they are assigned
   * once and cannot be replaced, so pointing at a different view requires a new binding.
   */
  @NonNull
  public final AppCompatTextView tvBackup;

  @NonNull
  public final AppCompatTextView tvRestore;

  @NonNull
  public final AppCompatTextView tvSettingsChangePassword;

  @NonNull
  public final AppCompatTextView tvSyncNow;

  /**
   * Parameters follow the field names in alphabetical order. Several share a type, so two swapped
   * arguments still compile but point a field at the wrong view.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull AppCompatEditText edtDivider, @NonNull Spinner spConnect,
      @NonNull Spinner spFiledBalance, @NonNull Spinner spFiledPrint, @NonNull Spinner spFiledPrint2,
      @NonNull Spinner spFinalWeight, @NonNull Spinner spOrientationType,
      @NonNull Spinner spPrinterType, @NonNull Spinner spReportFileType, @NonNull Spinner spUnit,
      @NonNull Spinner spWeightColor, @NonNull SwitchCompat swAutoSynchronization,
      @NonNull SwitchCompat swGrossWeightEditable, @NonNull SwitchCompat swLabourChargeOnGrams,
      @NonNull SwitchCompat swLossDamageOnGrams, @NonNull SwitchCompat swShowBalanceOfEmployee,
      @NonNull SwitchCompat swShowIsReady, @NonNull SwitchCompat swShowLabourCharge,
      @NonNull SwitchCompat swShowLossDamage, @NonNull SwitchCompat swShowMeltingKarat,
      @NonNull SwitchCompat swShowPcs, @NonNull SwitchCompat swShowPcsWeight,
      @NonNull SwitchCompat swShowPureWeight, @NonNull SwitchCompat swShowTareWeight1,
      @NonNull SwitchCompat swShowTareWeight2, @NonNull AppCompatTextView tvBackup,
      @NonNull AppCompatTextView tvRestore, @NonNull AppCompatTextView tvSettingsChangePassword,
      @NonNull AppCompatTextView tvSyncNow) {
    // This call must come first, as Java requires. _localFieldCount goes to the base class
    // unchanged and tells it how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies the reference into the field of the same name. Because the fields are
    // final, they can be set only in this constructor.
    this.edtDivider = edtDivider;
    this.spConnect = spConnect;
    this.spFiledBalance = spFiledBalance;
    this.spFiledPrint = spFiledPrint;
    this.spFiledPrint2 = spFiledPrint2;
    this.spFinalWeight = spFinalWeight;
    this.spOrientationType = spOrientationType;
    this.spPrinterType = spPrinterType;
    this.spReportFileType = spReportFileType;
    this.spUnit = spUnit;
    this.spWeightColor = spWeightColor;
    this.swAutoSynchronization = swAutoSynchronization;
    this.swGrossWeightEditable = swGrossWeightEditable;
    this.swLabourChargeOnGrams = swLabourChargeOnGrams;
    this.swLossDamageOnGrams = swLossDamageOnGrams;
    this.swShowBalanceOfEmployee = swShowBalanceOfEmployee;
    this.swShowIsReady = swShowIsReady;
    this.swShowLabourCharge = swShowLabourCharge;
    this.swShowLossDamage = swShowLossDamage;
    this.swShowMeltingKarat = swShowMeltingKarat;
    this.swShowPcs = swShowPcs;
    this.swShowPcsWeight = swShowPcsWeight;
    this.swShowPureWeight = swShowPureWeight;
    this.swShowTareWeight1 = swShowTareWeight1;
    this.swShowTareWeight2 = swShowTareWeight2;
    this.tvBackup = tvBackup;
    this.tvRestore = tvRestore;
    this.tvSettingsChangePassword = tvSettingsChangePassword;
    this.tvSyncNow = tvSyncNow;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent() returns whatever DataBindingUtil.setDefaultComponent stored, which is
    // null if that was never called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_settings, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, a non-null root still
    // supplies layout parameters for the tree's root view.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, since no parent is known here.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_settings, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so layout_ attributes on the layout's root view
    // are not applied until the caller adds the view to a parent.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_settings layout.
   */
  public static FragmentSettingsBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads without a component argument.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the view against R.layout.fragment_settings. The cast is needed
    // because that method returns the general ViewDataBinding type.
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
