/*
 * Concrete binding for fragment_home: its static tables tell mapBindings which views to collect,
 * and its constructor passes them on to FragmentHomeBinding's fields. mapBindings walks the
 * inflated tree once and fills a 52-slot array in which slot 0 holds the root and slots 1 to 51
 * hold the views listed in sViewsWithIds. No variables are stored and no fields are observed, so
 * the binding cycle only moves a dirty flag. invalidateAll sets it and requests a rebind,
 * executeBindings resets it to zero, and hasPendingBindings reports whether that reset has
 * happened yet.
 */
package com.solrorix.goldprinter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrorix.goldprinter.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    /**
     * Null tells mapBindings there are no included layouts to bind as nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's resource id to its slot in the bindings array; each slot must be unique and
     * below 52, or mapBindings writes to the wrong place or outside the array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The static block runs once per class load, before any constructor, so both tables are
        // ready when the first instance calls mapBindings.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_weight, 1);
        sViewsWithIds.put(R.id.tv_unit, 2);
        sViewsWithIds.put(R.id.edt_gross_weight, 3);
        sViewsWithIds.put(R.id.iv_gross_weight_plus, 4);
        sViewsWithIds.put(R.id.iv_gross_weight_remove, 5);
        sViewsWithIds.put(R.id.lnr_tare_weight_1, 6);
        sViewsWithIds.put(R.id.edt_tare_weight1, 7);
        sViewsWithIds.put(R.id.iv_tare_weight1_plus, 8);
        sViewsWithIds.put(R.id.iv_tare_weight1_remove, 9);
        sViewsWithIds.put(R.id.lnr_tare_weight_2, 10);
        sViewsWithIds.put(R.id.edt_tare_weight2, 11);
        sViewsWithIds.put(R.id.iv_tare_weight2_plus, 12);
        sViewsWithIds.put(R.id.iv_tare_weight2_remove, 13);
        sViewsWithIds.put(R.id.tv_net_weight, 14);
        sViewsWithIds.put(R.id.cb_del_challan, 15);
        sViewsWithIds.put(R.id.rg_issued_received, 16);
        sViewsWithIds.put(R.id.rb_issued, 17);
        sViewsWithIds.put(R.id.rb_received, 18);
        sViewsWithIds.put(R.id.lnr_issued_bill_no, 19);
        sViewsWithIds.put(R.id.edt_issued_bill_no, 20);
        sViewsWithIds.put(R.id.btn_search, 21);
        sViewsWithIds.put(R.id.lnr_field1, 22);
        sViewsWithIds.put(R.id.tv_field1, 23);
        sViewsWithIds.put(R.id.edt_field1, 24);
        sViewsWithIds.put(R.id.lnr_field2, 25);
        sViewsWithIds.put(R.id.tv_field2, 26);
        sViewsWithIds.put(R.id.edt_field2, 27);
        sViewsWithIds.put(R.id.btn_search2, 28);
        sViewsWithIds.put(R.id.lnr_pcs, 29);
        sViewsWithIds.put(R.id.edt_pcs, 30);
        sViewsWithIds.put(R.id.lnr_pcs_weight, 31);
        sViewsWithIds.put(R.id.edt_pcs_weight, 32);
        sViewsWithIds.put(R.id.lnr_melting_karat, 33);
        sViewsWithIds.put(R.id.edt_melting_karat, 34);
        sViewsWithIds.put(R.id.lnr_loss_damage, 35);
        sViewsWithIds.put(R.id.edt_loss_damage, 36);
        sViewsWithIds.put(R.id.edt_loss_damage_weight, 37);
        sViewsWithIds.put(R.id.lnr_labour_charge, 38);
        sViewsWithIds.put(R.id.edt_labour_charge, 39);
        sViewsWithIds.put(R.id.lnr_pure_weight, 40);
        sViewsWithIds.put(R.id.edt_pure_weight, 41);
        sViewsWithIds.put(R.id.lnr_fields_container, 42);
        sViewsWithIds.put(R.id.recycler_view, 43);
        sViewsWithIds.put(R.id.lnr_is_ready, 44);
        sViewsWithIds.put(R.id.cb_is_ready, 45);
        sViewsWithIds.put(R.id.lnr_date, 46);
        sViewsWithIds.put(R.id.tv_date, 47);
        sViewsWithIds.put(R.id.edt_date, 48);
        sViewsWithIds.put(R.id.lnr_bottom, 49);
        sViewsWithIds.put(R.id.btn_save, 50);
        // btn_clear takes the highest slot, 51, which is why the array length passed to
        // mapBindings is 52.
        sViewsWithIds.put(R.id.btn_clear, 51);
    }
    /**
     * The layout's root view in slot 0, cast to NestedScrollView; if the root element of the
     * layout changes type, this cast throws when the constructor runs.
     */
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 52 counts the root in slot 0 plus the 51 id slots; the array it returns feeds the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each array slot to the type the parent declares; for example btnClear receives
     * bindings[51] because btn_clear was mapped to 51, and tvWeight receives bindings[1].
     */
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields; the arguments follow FragmentHomeBinding's
        // parameter order, not the slot numbers.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[51]
            , (androidx.appcompat.widget.AppCompatButton) bindings[50]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (android.widget.CheckBox) bindings[15]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[45]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[48]
            , (androidx.appcompat.widget.AppCompatAutoCompleteTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatAutoCompleteTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[20]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[39]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[36]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[37]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[34]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[30]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[41]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[43]
            , (android.widget.RadioGroup) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[47]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (com.solrorix.goldprinter.widget.DigitalTextView) bindings[1]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the plain tag on the root so that mapBindings' layout marker does not stay behind
        // as the view's tag.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the library can later find the binding from the
        // view alone.
        setRootTag(root);
        // Marks the binding dirty right away, so the first frame runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written only under this object's lock, here, in hasPendingBindings
        // and in executeBindings, because a rebind request and its execution can run at different
        // times.
        synchronized(this) {
            // Overwrites rather than ORs: bit 0 is the only flag this binding uses. The field
            // starts at all ones, but the constructor's call replaces that with 1 before any
            // rebind.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True between an invalidateAll and the next executeBindings; false once the flags are
        // reset to zero.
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
