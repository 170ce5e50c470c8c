/*
 * Concrete binding for fragment_account that finds the layout's views once, hands them to
 * FragmentAccountBinding and tracks pending work in a single dirty-flag word. The static table
 * sViewsWithIds maps each view id to a slot in the array that mapBindings fills, with slot 0 left
 * for the root ScrollView. The private constructor then casts each slot into the matching
 * superclass field. With no variables or observable fields, a rebind only clears the dirty flag
 * and changes no view.
 */
package com.solrorix.goldprinter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrorix.goldprinter.R;

public class FragmentAccountBindingImpl extends FragmentAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 24 with 0 kept for the root, which is why mapBindings is asked for
        // 25 entries; a new view with an id needs the next slot and a count one larger.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lnr_date_selection, 1);
        sViewsWithIds.put(R.id.edt_start_date, 2);
        sViewsWithIds.put(R.id.edt_end_date, 3);
        sViewsWithIds.put(R.id.til_field1, 4);
        sViewsWithIds.put(R.id.edt_field1, 5);
        sViewsWithIds.put(R.id.til_field2, 6);
        sViewsWithIds.put(R.id.edt_field2, 7);
        sViewsWithIds.put(R.id.edt_all, 8);
        sViewsWithIds.put(R.id.btn_search, 9);
        sViewsWithIds.put(R.id.tv_work_done, 10);
        sViewsWithIds.put(R.id.tv_loss_damage, 11);
        sViewsWithIds.put(R.id.tv_actual_balance, 12);
        sViewsWithIds.put(R.id.tv_balance, 13);
        sViewsWithIds.put(R.id.edt_melting_work_done, 14);
        sViewsWithIds.put(R.id.edt_pure_gold_melting, 15);
        sViewsWithIds.put(R.id.tv_payable_pure_gold, 16);
        sViewsWithIds.put(R.id.tv_labour, 17);
        sViewsWithIds.put(R.id.edt_gold_rate, 18);
        sViewsWithIds.put(R.id.tv_convert_to_gold, 19);
        sViewsWithIds.put(R.id.tv_total_gold, 20);
        sViewsWithIds.put(R.id.tv_convert_to_rupees, 21);
        sViewsWithIds.put(R.id.tv_total_rupees, 22);
        sViewsWithIds.put(R.id.btn_print, 23);
        sViewsWithIds.put(R.id.btn_clear, 24);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns an array holding each listed view
        // at its slot, so the private constructor can work from that one array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to match the superclass parameter order; for example
        // btn_clear is registered as slot 24, so bindings[24] goes first as btnClear, and
        // btn_print at slot 23 follows as btnPrint.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.AutoCompleteTextView) bindings[5]
            , (android.widget.AutoCompleteTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[18]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[14]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag that marked this view for mapBindings now that it has been read.
        this.mboundView0.setTag(null);
        // Stores this binding as the tag of root, so DataBindingUtil can find it from the view
        // later.
        setRootTag(root);
        // Sets the dirty flag and schedules the first pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is only read and written under this object's lock, which keeps access from
        // different threads consistent.
        synchronized(this) {
                // One bit is enough because there are no variables; any non-zero value means a
                // rebind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings clears the flags; the initial all-ones
            // value also counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing bound, clearing the flags is the whole rebind; view contents set by
            // other code are left as they are.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This binding holds no variables, so nothing is stored and the result is true whatever
        // the id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given a count of 0 observable fields, so none is registered and no
        // field change triggers a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
