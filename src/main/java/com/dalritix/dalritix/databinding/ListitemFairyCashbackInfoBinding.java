/*
 * Declares the data-binding API for the cashback info row, which shows a product image, a name and
 * a maximum commission for one CashbackProgram. Overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the component-taking versions. Those
 * versions create or bind the binding through ViewDataBinding for this layout. Filling in the
 * views is left to the concrete subclass, which implements setCashbackProgram and writes the
 * fields.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram;

public abstract class ListitemFairyCashbackInfoBinding extends ViewDataBinding {
    public final ImageView ivProductImg;
    /**
     * Written by the subclass's setter and read back both by getCashbackProgram and by the
     * subclass when it binds the views.
     */
    @Bindable
    protected CashbackProgram mCashbackProgram;
    public final TextView tvMaxCommission;
    public final TextView tvProductName;

    public abstract void setCashbackProgram(CashbackProgram cashbackProgram);

    /**
     * _localFieldCount is the number of observable fields the binding tracks, and it is passed
     * straight to ViewDataBinding.
     */
    protected ListitemFairyCashbackInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivProductImg, TextView tvMaxCommission, TextView tvProductName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivProductImg = ivProductImg;
        this.tvMaxCommission = tvMaxCommission;
        this.tvProductName = tvProductName;
    }

    public CashbackProgram getCashbackProgram() {
        return this.mCashbackProgram;
    }

    public static ListitemFairyCashbackInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemFairyCashbackInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout through data binding and returns the binding object
        // for it, so the cast to this type depends on the layout id being
        // listitem_fairy_cashback_info.
        return (ListitemFairyCashbackInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.listitem_fairy_cashback_info, root, attachToRoot, component);
    }

    public static ListitemFairyCashbackInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemFairyCashbackInfoBinding inflate(LayoutInflater inflater, Object component) {
        // Uses no parent and no attach, so the caller must add getRoot() to a container itself.
        return (ListitemFairyCashbackInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.listitem_fairy_cashback_info, null, false, component);
    }

    public static ListitemFairyCashbackInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemFairyCashbackInfoBinding bind(View view, Object component) {
        // Delegates to ViewDataBinding.bind with this layout id, so the cast holds only if the
        // given view was inflated from this layout.
        return (ListitemFairyCashbackInfoBinding) bind(component, view, R.layout.listitem_fairy_cashback_info);
    }
}
