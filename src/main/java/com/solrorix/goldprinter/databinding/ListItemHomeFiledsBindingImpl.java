/*
 * Supplies the concrete binding for list_item_home_fileds. The public constructor locates the four
 * views once through mapBindings and hands them to the abstract parent. The layout declares no
 * variables and no observed fields, so setVariable, onFieldChange and executeBindings have nothing
 * to apply and only track one dirty flag. Construction ends with invalidateAll, which marks the
 * binding dirty and schedules a rebind; executeBindings then clears the flag, after which
 * hasPendingBindings reports false.
 */
package com.solrorix.goldprinter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrorix.goldprinter.R;

public class ListItemHomeFiledsBindingImpl extends ListItemHomeFiledsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: tv_field to 1, edt_field to 2, btn_search
        // to 3. Slot 0 holds the root, which is why mapBindings is asked for 4 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_field, 1);
        sViewsWithIds.put(R.id.edt_field, 2);
        sViewsWithIds.put(R.id.btn_search, 3);
    }

    public ListItemHomeFiledsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemHomeFiledsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields are passed because nothing is observed. The indices must match the id map
        // above; for example, slot 3 is the search button and slot 0 is the root layout.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[3]
            , (AppCompatAutoCompleteTextView) bindings[2]
            , (LinearLayout) bindings[0]
            , (AppCompatTextView) bindings[1]
            );
        // Clears the tag on the root, then setRootTag marks root as belonging to this binding.
        this.lnrField.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for the whole binding, and any nonzero value counts as
                // pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag field starts with all bits set, so a binding counts as pending even before
        // invalidateAll runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and stores nothing, yet still reports success by returning true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, because there are no expressions to evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
