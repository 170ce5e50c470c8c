/*
 * Declares typed view handles for the bills list screen, along with static entry points that
 * inflate the fragment_bills layout or wrap an existing view. Each entry point returns the binding
 * for that layout, cast to this type. The forms without a component pass DataBindingUtil's default
 * component to their deprecated counterparts, which do the work through ViewDataBinding. The
 * protected constructor stores every view passed to it, and because the fields are final they
 * refer to the same views for the binding's whole life.
 */
package com.solrorix.goldprinter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views and the factories. FragmentBillsBindingImpl supplies construction from a view
 * tree and the rebind methods.
 */
public abstract class FragmentBillsBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView btnSearch;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox cbBill;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText edtAll;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText edtEndDate;
    @NonNull
    public final android.widget.AutoCompleteTextView edtField1;
    @NonNull
    public final android.widget.AutoCompleteTextView edtField2;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText edtSearch;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText edtStartDate;
    @NonNull
    public final android.widget.ImageView ivCheck;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivDelete;
    @NonNull
    public final android.widget.LinearLayout lnrDateSelection;
    @NonNull
    public final android.widget.LinearLayout lnrItem;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilField1;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilField2;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvBillId;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvDate;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvField1;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvNotFound;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvType;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvWeight;
    /**
     * Stores each view exactly as given. Views are matched by position, not by id, so a subclass
     * must pass them in the same order as the fields. _localFieldCount sets how many observable
     * fields the superclass tracks.
     */
    protected FragmentBillsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView btnSearch
        , androidx.appcompat.widget.AppCompatCheckBox cbBill
        , com.google.android.material.textfield.TextInputEditText edtAll
        , com.google.android.material.textfield.TextInputEditText edtEndDate
        , android.widget.AutoCompleteTextView edtField1
        , android.widget.AutoCompleteTextView edtField2
        , androidx.appcompat.widget.AppCompatEditText edtSearch
        , com.google.android.material.textfield.TextInputEditText edtStartDate
        , android.widget.ImageView ivCheck
        , androidx.appcompat.widget.AppCompatImageView ivDelete
        , android.widget.LinearLayout lnrDateSelection
        , android.widget.LinearLayout lnrItem
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.google.android.material.textfield.TextInputLayout tilField1
        , com.google.android.material.textfield.TextInputLayout tilField2
        , androidx.appcompat.widget.AppCompatTextView tvBillId
        , androidx.appcompat.widget.AppCompatTextView tvDate
        , androidx.appcompat.widget.AppCompatTextView tvField1
        , androidx.appcompat.widget.AppCompatTextView tvNotFound
        , androidx.appcompat.widget.AppCompatTextView tvType
        , androidx.appcompat.widget.AppCompatTextView tvWeight
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSearch = btnSearch;
        this.cbBill = cbBill;
        this.edtAll = edtAll;
        this.edtEndDate = edtEndDate;
        this.edtField1 = edtField1;
        this.edtField2 = edtField2;
        this.edtSearch = edtSearch;
        this.edtStartDate = edtStartDate;
        this.ivCheck = ivCheck;
        this.ivDelete = ivDelete;
        this.lnrDateSelection = lnrDateSelection;
        this.lnrItem = lnrItem;
        this.recyclerView = recyclerView;
        this.tilField1 = tilField1;
        this.tilField2 = tilField2;
        this.tvBillId = tvBillId;
        this.tvDate = tvDate;
        this.tvField1 = tvField1;
        this.tvNotFound = tvNotFound;
        this.tvType = tvType;
        this.tvWeight = tvWeight;
    }
    @NonNull
    public static FragmentBillsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentBillsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.fragment_bills and returns the binding for it; the
        // type argument fixes the return type.
        return ViewDataBinding.<FragmentBillsBinding>inflateInternal(inflater, com.solrorix.goldprinter.R.layout.fragment_bills, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentBillsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentBillsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentBillsBinding>inflateInternal(inflater, com.solrorix.goldprinter.R.layout.fragment_bills, null, false, component);
    }
    @NonNull
    public static FragmentBillsBinding bind(@NonNull View view) {
        // Wraps a view that already holds the fragment_bills layout instead of inflating a new
        // one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentBillsBinding bind(@NonNull View view, @Nullable Object component) {
        // Calls the inherited three-argument bind with this layout id and casts the result, so the
        // view must come from fragment_bills for the cast to hold.
        return (FragmentBillsBinding)bind(component, view, com.solrorix.goldprinter.R.layout.fragment_bills);
    }
}
