/*
 * Connects the bill detail screen's view tree to typed fields. A static table gives each view id a
 * slot number, and the public constructor uses it to fill a 93-slot array from the inflated root.
 * The private constructor hands those slots to the superclass, stores the root, tags it and marks
 * the binding dirty. No variables or observed fields are tracked, so a rebind only clears
 * mDirtyFlags, which the flag methods below read and write under the instance lock.
 */
package com.solrorix.goldprinter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrorix.goldprinter.R;

/**
 * All of this binding's work happens in construction; the overridden methods below only set, test
 * and clear the dirty flag.
 */
public class FragmentBillDetailBindingImpl extends FragmentBillDetailBinding {

    /**
     * Kept null, so mapBindings is given no included layouts to build nested bindings for.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is absent because it holds the
     * root ScrollView, which is reached without this table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers run from 1 to 92 with no gaps or repeats, and each must stay below the
        // array size of 93 passed to mapBindings. For example, R.id.edt_gross_weight_value maps to
        // 12, so bindings[12] is the edit text passed to the superclass for gross weight.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lnr_bill_no, 1);
        sViewsWithIds.put(R.id.tv_bill_no, 2);
        sViewsWithIds.put(R.id.tv_bill_no_value, 3);
        sViewsWithIds.put(R.id.lnr_date, 4);
        sViewsWithIds.put(R.id.tv_date, 5);
        sViewsWithIds.put(R.id.edt_date_value, 6);
        sViewsWithIds.put(R.id.lnr_issued_received, 7);
        sViewsWithIds.put(R.id.tv_issued_received, 8);
        sViewsWithIds.put(R.id.sw_issued_received, 9);
        sViewsWithIds.put(R.id.lnr_gross_weight, 10);
        sViewsWithIds.put(R.id.tv_gross_weight, 11);
        sViewsWithIds.put(R.id.edt_gross_weight_value, 12);
        sViewsWithIds.put(R.id.lnr_tare_weight_1, 13);
        sViewsWithIds.put(R.id.tv_tare_weight_1, 14);
        sViewsWithIds.put(R.id.edt_tare_weight_1_value, 15);
        sViewsWithIds.put(R.id.lnr_tare_weight_2, 16);
        sViewsWithIds.put(R.id.tv_tare_weight_2, 17);
        sViewsWithIds.put(R.id.edt_tare_weight_2_value, 18);
        sViewsWithIds.put(R.id.lnr_net_weight, 19);
        sViewsWithIds.put(R.id.tv_net_weight, 20);
        sViewsWithIds.put(R.id.edt_net_weight_value, 21);
        sViewsWithIds.put(R.id.lnr_field_1, 22);
        sViewsWithIds.put(R.id.tv_field_1, 23);
        sViewsWithIds.put(R.id.edt_field_1_value, 24);
        sViewsWithIds.put(R.id.lnr_field_2, 25);
        sViewsWithIds.put(R.id.tv_field_2, 26);
        sViewsWithIds.put(R.id.edt_field_2_value, 27);
        sViewsWithIds.put(R.id.lnr_pcs, 28);
        sViewsWithIds.put(R.id.tv_pcs, 29);
        sViewsWithIds.put(R.id.edt_pcs_value, 30);
        sViewsWithIds.put(R.id.lnr_pcs_weight, 31);
        sViewsWithIds.put(R.id.tv_pcs_weight, 32);
        sViewsWithIds.put(R.id.edt_pcs_weight_value, 33);
        sViewsWithIds.put(R.id.lnr_melting_karat, 34);
        sViewsWithIds.put(R.id.tv_melting_karat, 35);
        sViewsWithIds.put(R.id.edt_melting_karat_value, 36);
        // This row differs from the three-view rows around it: it has two edit texts in slots 38
        // and 39 and no label text view.
        sViewsWithIds.put(R.id.lnr_loss_damage, 37);
        sViewsWithIds.put(R.id.edt_loss_damage_value, 38);
        sViewsWithIds.put(R.id.edt_loss_damage_weight_value, 39);
        sViewsWithIds.put(R.id.lnr_labour_charge, 40);
        sViewsWithIds.put(R.id.tv_labour_charge, 41);
        sViewsWithIds.put(R.id.edt_labour_charge_value, 42);
        sViewsWithIds.put(R.id.lnr_pure_weight, 43);
        sViewsWithIds.put(R.id.tv_pure_weight, 44);
        sViewsWithIds.put(R.id.edt_pure_weight_value, 45);
        sViewsWithIds.put(R.id.lnr_field_3, 46);
        sViewsWithIds.put(R.id.tv_field_3, 47);
        sViewsWithIds.put(R.id.edt_field_3_value, 48);
        sViewsWithIds.put(R.id.lnr_field_4, 49);
        sViewsWithIds.put(R.id.tv_field_4, 50);
        sViewsWithIds.put(R.id.edt_field_4_value, 51);
        sViewsWithIds.put(R.id.lnr_field_5, 52);
        sViewsWithIds.put(R.id.tv_field_5, 53);
        sViewsWithIds.put(R.id.edt_field_5_value, 54);
        sViewsWithIds.put(R.id.lnr_field_6, 55);
        sViewsWithIds.put(R.id.tv_field_6, 56);
        sViewsWithIds.put(R.id.edt_field_6_value, 57);
        sViewsWithIds.put(R.id.lnr_field_7, 58);
        sViewsWithIds.put(R.id.tv_field_7, 59);
        sViewsWithIds.put(R.id.edt_field_7_value, 60);
        sViewsWithIds.put(R.id.lnr_field_8, 61);
        sViewsWithIds.put(R.id.tv_field_8, 62);
        sViewsWithIds.put(R.id.edt_field_8_value, 63);
        sViewsWithIds.put(R.id.lnr_field_9, 64);
        sViewsWithIds.put(R.id.tv_field_9, 65);
        sViewsWithIds.put(R.id.edt_field_9_value, 66);
        sViewsWithIds.put(R.id.lnr_field_10, 67);
        sViewsWithIds.put(R.id.tv_field_10, 68);
        sViewsWithIds.put(R.id.edt_field_10_value, 69);
        sViewsWithIds.put(R.id.lnr_field_11, 70);
        sViewsWithIds.put(R.id.tv_field_11, 71);
        sViewsWithIds.put(R.id.edt_field_11_value, 72);
        sViewsWithIds.put(R.id.lnr_field_12, 73);
        sViewsWithIds.put(R.id.tv_field_12, 74);
        sViewsWithIds.put(R.id.edt_field_12_value, 75);
        sViewsWithIds.put(R.id.lnr_field_13, 76);
        sViewsWithIds.put(R.id.tv_field_13, 77);
        sViewsWithIds.put(R.id.edt_field_13_value, 78);
        sViewsWithIds.put(R.id.lnr_field_14, 79);
        sViewsWithIds.put(R.id.tv_field_14, 80);
        sViewsWithIds.put(R.id.edt_field_14_value, 81);
        sViewsWithIds.put(R.id.lnr_field_15, 82);
        sViewsWithIds.put(R.id.tv_field_15, 83);
        sViewsWithIds.put(R.id.edt_field_15_value, 84);
        // Slots 85 to 92 hold the ready checkbox and the two button rows. In the super call the
        // buttons come first, in the slot order 92, 89, 91, 88.
        sViewsWithIds.put(R.id.lnr_is_ready, 85);
        sViewsWithIds.put(R.id.cb_is_ready, 86);
        sViewsWithIds.put(R.id.lnr_update_print, 87);
        sViewsWithIds.put(R.id.btn_update, 88);
        sViewsWithIds.put(R.id.btn_print, 89);
        sViewsWithIds.put(R.id.lnr_save_cancel, 90);
        sViewsWithIds.put(R.id.btn_save, 91);
        sViewsWithIds.put(R.id.btn_cancel, 92);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * Walks root once to fill 93 slots, which are the 92 mapped ids plus the root at slot 0, then
     * delegates with that array.
     */
    public FragmentBillDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 93, sIncludes, sViewsWithIds));
    }
    /**
     * Receives views by slot and passes them on by position, so each cast must line up with the
     * superclass parameter in the same place. A slot holding a view of another type fails here
     * with a ClassCastException. The 0 tells the superclass that no observable fields are tracked.
     */
    private FragmentBillDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[92]
            , (androidx.appcompat.widget.AppCompatButton) bindings[89]
            , (androidx.appcompat.widget.AppCompatButton) bindings[91]
            , (androidx.appcompat.widget.AppCompatButton) bindings[88]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[86]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[69]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[72]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[75]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[78]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[81]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[84]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[24]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[27]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[48]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[51]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[54]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[57]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[60]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[63]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[66]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[12]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[42]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[38]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[39]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[36]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[21]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[30]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[33]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[45]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[15]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[18]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[67]
            , (android.widget.LinearLayout) bindings[70]
            , (android.widget.LinearLayout) bindings[73]
            , (android.widget.LinearLayout) bindings[76]
            , (android.widget.LinearLayout) bindings[79]
            , (android.widget.LinearLayout) bindings[82]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[58]
            , (android.widget.LinearLayout) bindings[61]
            , (android.widget.LinearLayout) bindings[64]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[85]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[90]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[87]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[68]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[71]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[74]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[77]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[80]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[83]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[47]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[50]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[53]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[56]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[59]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[62]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[65]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[41]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[44]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            );
        // Slot 0 always holds the layout's root.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Drops the root's plain tag now that the view is kept in mboundView0.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root, so a later lookup by that view returns this instance.
        setRootTag(root);
        // mDirtyFlags already holds all ones, because its initializer runs right after the super
        // call returns. This call replaces that value with 1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
