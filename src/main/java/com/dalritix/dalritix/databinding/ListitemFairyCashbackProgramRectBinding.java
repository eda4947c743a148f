/*
 * Declares the data-binding API for the rectangular cashback program grid cell. It exposes a cash
 * icon, a program image, a commission text and a name text. It carries two bindable variables, a
 * CashbackProgram and the FairyCashbackGridFragment hosting the grid. The inflate and bind
 * overloads without a component argument add DataBindingUtil.getDefaultComponent() and forward to
 * the versions that build the binding through ViewDataBinding for this layout. The concrete
 * subclass implements both setters and the view updates.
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
import com.dalritix.dalritix.v2.view.fairy.main.cashbackgrid.FairyCashbackGridFragment;

public abstract class ListitemFairyCashbackProgramRectBinding extends ViewDataBinding {
    public final ImageView ivCash;
    public final ImageView ivProgramImg;
    @Bindable
    protected CashbackProgram mCashbackProgram;
    /**
     * Holds the hosting grid fragment, set through setView and read through getView.
     */
    @Bindable
    protected FairyCashbackGridFragment mView;
    public final TextView tvComission;
    public final TextView tvProgramName;

    public abstract void setCashbackProgram(CashbackProgram cashbackProgram);

    /**
     * Abstract, so how the fragment is used when the views are bound is decided by the
     * implementing class.
     */
    public abstract void setView(FairyCashbackGridFragment fairyCashbackGridFragment);

    /**
     * Stores the four child views passed in by the subclass after ViewDataBinding has set up the
     * root and the tracked field count.
     */
    protected ListitemFairyCashbackProgramRectBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCash, ImageView ivProgramImg, TextView tvComission, TextView tvProgramName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCash = ivCash;
        this.ivProgramImg = ivProgramImg;
        this.tvComission = tvComission;
        this.tvProgramName = tvProgramName;
    }

    /**
     * Returns the bound fragment variable, which is separate from the layout root exposed by
     * getRoot().
     */
    public FairyCashbackGridFragment getView() {
        return this.mView;
    }

    public CashbackProgram getCashbackProgram() {
        return this.mCashbackProgram;
    }

    public static ListitemFairyCashbackProgramRectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemFairyCashbackProgramRectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds because inflateInternal returns the binding created for
        // listitem_fairy_cashback_program_rect.
        return (ListitemFairyCashbackProgramRectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.listitem_fairy_cashback_program_rect, root, attachToRoot, component);
    }

    public static ListitemFairyCashbackProgramRectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemFairyCashbackProgramRectBinding inflate(LayoutInflater inflater, Object component) {
        // Creates the binding with no parent, so the root has to be attached by the caller.
        return (ListitemFairyCashbackProgramRectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.listitem_fairy_cashback_program_rect, null, false, component);
    }

    public static ListitemFairyCashbackProgramRectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemFairyCashbackProgramRectBinding bind(View view, Object component) {
        // The view has to come from this layout, or the binding returned for it cannot be cast to
        // this type.
        return (ListitemFairyCashbackProgramRectBinding) bind(component, view, R.layout.listitem_fairy_cashback_program_rect);
    }
}
