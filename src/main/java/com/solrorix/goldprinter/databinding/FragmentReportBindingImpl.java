/*
 * Connects the views of an inflated fragment_report tree to the typed fields of
 * FragmentReportBinding. The public constructor has mapBindings fill a 37-slot array from the id
 * table. The private constructor casts each slot into the superclass's parameter list, keeps the
 * root, tags it and schedules a first pass. A single dirty bit, guarded by the object lock, is the
 * only state: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it.
 */
package com.solrorix.goldprinter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrorix.goldprinter.R;

/**
 * Concrete binding for fragment_report. It declares no variables and no expressions, so a binding
 * pass only clears the dirty flags.
 */
public class FragmentReportBindingImpl extends FragmentReportBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no included bindings
     * to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, in the layout's document order. Slot 0
     * is the root LinearLayout, which has no entry, so slots run from 0 to 36.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // A new view here needs the next free slot, a higher slot count in the public constructor
        // and a matching cast in the super call. Reusing a slot number would let one view
        // overwrite another in the array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lnr_header, 1);
        sViewsWithIds.put(R.id.lnr_report_type, 2);
        sViewsWithIds.put(R.id.sp_report_type, 3);
        sViewsWithIds.put(R.id.lnr_issued_received, 4);
        sViewsWithIds.put(R.id.sp_issued_received, 5);
        sViewsWithIds.put(R.id.lnr_date_selection, 6);
        sViewsWithIds.put(R.id.edt_start_date, 7);
        sViewsWithIds.put(R.id.edt_end_date, 8);
        sViewsWithIds.put(R.id.til_field1, 9);
        sViewsWithIds.put(R.id.edt_field1, 10);
        sViewsWithIds.put(R.id.til_field2, 11);
        sViewsWithIds.put(R.id.edt_field2, 12);
        sViewsWithIds.put(R.id.edt_all, 13);
        sViewsWithIds.put(R.id.btn_search, 14);
        sViewsWithIds.put(R.id.btn_print, 15);
        sViewsWithIds.put(R.id.btn_csv, 16);
        sViewsWithIds.put(R.id.lnr_summary_report, 17);
        sViewsWithIds.put(R.id.tv_opening_balance, 18);
        sViewsWithIds.put(R.id.tv_issued_total_net_weight, 19);
        sViewsWithIds.put(R.id.tv_recieved_total_net_weight, 20);
        sViewsWithIds.put(R.id.tv_summary_balance, 21);
        sViewsWithIds.put(R.id.tv_loss_damage, 22);
        sViewsWithIds.put(R.id.tv_actual_balance, 23);
        sViewsWithIds.put(R.id.lnr_full_report, 24);
        sViewsWithIds.put(R.id.tv_field1, 25);
        sViewsWithIds.put(R.id.tv_field2, 26);
        sViewsWithIds.put(R.id.lnr_balance_report, 27);
        sViewsWithIds.put(R.id.tv_field1_balance, 28);
        sViewsWithIds.put(R.id.lnr_labour_report, 29);
        sViewsWithIds.put(R.id.tv_field1_labour, 30);
        sViewsWithIds.put(R.id.tv_labour_issued, 31);
        sViewsWithIds.put(R.id.tv_labour_received, 32);
        sViewsWithIds.put(R.id.tv_labour_amount, 33);
        sViewsWithIds.put(R.id.tv_labour_loss_damage, 34);
        sViewsWithIds.put(R.id.tv_not_found, 35);
        sViewsWithIds.put(R.id.recycler_view, 36);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the tree under root and puts root at slot 0. It puts each view whose id is
     * in sViewsWithIds at its mapped slot. A slot whose id is absent from the layout stays null.
     */
    public FragmentReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is the slot count, one above the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * A separate constructor lets the array be built inside the this(...) call, which Java
     * requires to come first. Worked case: the first argument is bindings[16], the slot
     * R.id.btn_csv maps to, so that view reaches the superclass's first view parameter.
     */
    private FragmentReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in superclass parameter order, not slot order. Each cast must match the
        // view class in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (android.widget.AutoCompleteTextView) bindings[10]
            , (android.widget.AutoCompleteTextView) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[36]
            , (android.widget.Spinner) bindings[5]
            , (android.widget.Spinner) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[34]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            );
        // The root has no entry in sViewsWithIds, so it is read from slot 0 directly. The cast
        // fails if the layout's root is not a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag before setRootTag stores this binding against root.
        this.mboundView0.setTag(null);
        // Stores this binding on root so that it can be found again from the root view.
        setRootTag(root);
        // Marks the binding dirty so that a first pass is scheduled.
        invalidateAll();
    }

    /**
     * Assigns the flag rather than OR-ing it in, because bit 0 is the only flag this binding has.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value means a pass is pending. The field starts as all ones, so a
                // new instance already reports pending work before this line runs.
                mDirtyFlags = 0x1L;
        }
        // Called after leaving the lock, so scheduling the pass does not happen while the flag
        // lock is held.
        requestRebind();
    }

    /**
     * There are no child bindings to check, so the answer depends on the flag alone. It is true
     * from construction until the first executeBindings, and again after each invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no expressions there is nothing to write to the views. Clearing the flag is what makes
     * hasPendingBindings return false afterwards.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so the value is not stored and true is returned for any id.
        return true;
    }

    /**
     * The super call passes 0 local fields, so no observable fields are registered and no field
     * change can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
