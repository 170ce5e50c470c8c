/*
 * Holds the three views of the fragment_block_date layout: a search edit text, a recycler view and
 * a not-found text view. Static methods inflate that layout or bind an existing view and return
 * the result as this type. The non-deprecated forms pass DataBindingUtil's default component to
 * the deprecated ones, which do the work through ViewDataBinding.
 */
package com.solrorix.goldprinter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentBlockDateBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText edtSearch;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvNotFound;
    /**
     * Views are matched by position, in the same order as the fields, and stored as given.
     */
    protected FragmentBlockDateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatEditText edtSearch
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.appcompat.widget.AppCompatTextView tvNotFound
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edtSearch = edtSearch;
        this.recyclerView = recyclerView;
        this.tvNotFound = tvNotFound;
    }
    @NonNull
    public static FragmentBlockDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentBlockDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentBlockDateBinding>inflateInternal(inflater, com.solrorix.goldprinter.R.layout.fragment_block_date, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentBlockDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentBlockDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching the result anywhere.
        return ViewDataBinding.<FragmentBlockDateBinding>inflateInternal(inflater, com.solrorix.goldprinter.R.layout.fragment_block_date, null, false, component);
    }
    @NonNull
    public static FragmentBlockDateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentBlockDateBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from fragment_block_date for the cast to succeed.
        return (FragmentBlockDateBinding)bind(component, view, com.solrorix.goldprinter.R.layout.fragment_block_date);
    }
}
