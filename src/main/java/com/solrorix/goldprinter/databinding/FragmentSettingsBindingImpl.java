/*
 * Builds the settings screen's binding from an inflated layout. mapBindings walks the root and
 * collects the views whose ids sViewsWithIds lists into a 30-slot array, and the private
 * constructor hands those slots to the superclass fields. A single dirty-flag word, guarded by a
 * lock on this, is shared by invalidateAll, hasPendingBindings and executeBindings; the
 * constructor's invalidateAll call leaves the first rebind pending.
 */
package com.solrorix.goldprinter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrorix.goldprinter.R;

/**
 * Concrete binding for fragment_settings. It declares no variables and no expressions, so a binding
 * pass only clears the dirty flags.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding {

    /**
     * A null value means the layout pulls in no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, in the layout's document order. Slot 0
     * is the root ScrollView, which has no entry, so slots run from 0 to 29.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must appear once and stay below the count of 30 given to mapBindings,
        // or two ids compete for one array entry.
        sViewsWithIds.put(R.id.sp_connect, 1);
        sViewsWithIds.put(R.id.sp_unit, 2);
        sViewsWithIds.put(R.id.sp_weight_color, 3);
        sViewsWithIds.put(R.id.sp_printer_type, 4);
        sViewsWithIds.put(R.id.sp_report_file_type, 5);
        sViewsWithIds.put(R.id.sp_orientation_type, 6);
        sViewsWithIds.put(R.id.sp_final_weight, 7);
        sViewsWithIds.put(R.id.sp_filed_print, 8);
        sViewsWithIds.put(R.id.sp_filed_print2, 9);
        sViewsWithIds.put(R.id.sp_filed_balance, 10);
        sViewsWithIds.put(R.id.edt_divider, 11);
        sViewsWithIds.put(R.id.sw_show_tare_weight1, 12);
        sViewsWithIds.put(R.id.sw_show_tare_weight2, 13);
        sViewsWithIds.put(R.id.sw_show_pcs, 14);
        sViewsWithIds.put(R.id.sw_show_pcs_weight, 15);
        sViewsWithIds.put(R.id.sw_show_melting_karat, 16);
        sViewsWithIds.put(R.id.sw_show_loss_damage, 17);
        sViewsWithIds.put(R.id.sw_show_pure_weight, 18);
        sViewsWithIds.put(R.id.sw_gross_weight_editable, 19);
        sViewsWithIds.put(R.id.sw_show_labour_charge, 20);
        sViewsWithIds.put(R.id.sw_show_is_ready, 21);
        sViewsWithIds.put(R.id.sw_auto_synchronization, 22);
        sViewsWithIds.put(R.id.sw_labour_charge_on_grams, 23);
        sViewsWithIds.put(R.id.sw_loss_damage_on_grams, 24);
        sViewsWithIds.put(R.id.sw_show_balance_of_employee, 25);
        sViewsWithIds.put(R.id.tv_settings_change_password, 26);
        sViewsWithIds.put(R.id.tv_backup, 27);
        sViewsWithIds.put(R.id.tv_restore, 28);
        sViewsWithIds.put(R.id.tv_sync_now, 29);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * Slot order and argument order differ: edt_divider sits in slot 11 but is the first view
     * argument, and sp_connect sits in slot 1 but is the second.
     */
    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the slot count, one above the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in superclass parameter order, not slot order. Each cast must match the
        // view class in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatEditText) bindings[11]
            , (android.widget.Spinner) bindings[1]
            , (android.widget.Spinner) bindings[10]
            , (android.widget.Spinner) bindings[8]
            , (android.widget.Spinner) bindings[9]
            , (android.widget.Spinner) bindings[7]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.Spinner) bindings[4]
            , (android.widget.Spinner) bindings[5]
            , (android.widget.Spinner) bindings[2]
            , (android.widget.Spinner) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[22]
            , (androidx.appcompat.widget.SwitchCompat) bindings[19]
            , (androidx.appcompat.widget.SwitchCompat) bindings[23]
            , (androidx.appcompat.widget.SwitchCompat) bindings[24]
            , (androidx.appcompat.widget.SwitchCompat) bindings[25]
            , (androidx.appcompat.widget.SwitchCompat) bindings[21]
            , (androidx.appcompat.widget.SwitchCompat) bindings[20]
            , (androidx.appcompat.widget.SwitchCompat) bindings[17]
            , (androidx.appcompat.widget.SwitchCompat) bindings[16]
            , (androidx.appcompat.widget.SwitchCompat) bindings[14]
            , (androidx.appcompat.widget.SwitchCompat) bindings[15]
            , (androidx.appcompat.widget.SwitchCompat) bindings[18]
            , (androidx.appcompat.widget.SwitchCompat) bindings[12]
            , (androidx.appcompat.widget.SwitchCompat) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            );
        // Slot 0 is the layout's root view, so the root element must stay a ScrollView for this
        // cast.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag that the layout placed on the root so mapBindings could locate it. The
        // view is left with no tag, and the binding is then attached to the root so it can be
        // found again from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so hasPendingBindings reports true until
        // the first executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used. Setting it here replaces the all-ones starting value,
                // because the constructor body runs after the field initializer.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock so scheduling never holds this binding's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones initial value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a pass only resets the flags to zero.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports true for every variableId and ignores the value, so nothing is stored whatever
        // id is passed.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change notification ever schedules a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
