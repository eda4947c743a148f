/*
 * Declares the typed view fields of the running sub-plan step layout and the static entry points
 * that produce them. Each inflate overload loads listitem_running_sub_plan_step through
 * ViewDataBinding.inflateInternal, while bind wraps a view that has already been inflated. The
 * non-deprecated overloads only add DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated ones, which do the work, so both paths return the same concrete binding.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListitemRunningSubPlanStepBinding extends ViewDataBinding {
    /**
     * The five view fields are final and are set once by the constructor, from the subclass that
     * finds them in the layout.
     */
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat scSettingBtn;
    @NonNull
    public final android.widget.TextView tvRequired;
    @NonNull
    public final android.widget.TextView tvStepSectionTime;
    @NonNull
    public final android.widget.TextView tvStepSectionTitle;
    @NonNull
    public final View vDisabledArea;

    /**
     * The local field count goes straight to ViewDataBinding; the concrete subclass shown passes
     * 0.
     */
    protected ListitemRunningSubPlanStepBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                androidx.appcompat.widget.SwitchCompat scSettingBtn, android.widget.TextView tvRequired, android.widget.TextView tvStepSectionTime, android.widget.TextView tvStepSectionTitle, View vDisabledArea) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scSettingBtn = scSettingBtn;
        this.tvRequired = tvRequired;
        this.tvStepSectionTime = tvStepSectionTime;
        this.tvStepSectionTitle = tvStepSectionTitle;
        this.vDisabledArea = vDisabledArea;
    }

    @NonNull
    public static ListitemRunningSubPlanStepBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Forwards using the default component registered through DataBindingUtil.
        return inflate(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListitemRunningSubPlanStepBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable android.view.ViewGroup root, boolean attachToRoot,
                                                            @Nullable Object _bindingComponent) {
        // When attachToRoot is false, root only supplies layout params and the item is not added
        // to it.
        return ViewDataBinding.<ListitemRunningSubPlanStepBinding>inflateInternal(inflater, com.dalritix.dalritix.R.layout.listitem_running_sub_plan_step, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static ListitemRunningSubPlanStepBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListitemRunningSubPlanStepBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable Object _bindingComponent) {
        // With no parent, the inflated view gets no layout params from a container and stays
        // detached.
        return ViewDataBinding.<ListitemRunningSubPlanStepBinding>inflateInternal(inflater, com.dalritix.dalritix.R.layout.listitem_running_sub_plan_step, null, false, _bindingComponent);
    }

    @NonNull
    public static ListitemRunningSubPlanStepBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListitemRunningSubPlanStepBinding bind(@NonNull View view,
                                                         @Nullable Object _bindingComponent) {
        // ViewDataBinding.bind picks the binding for the given layout id, and the cast assumes
        // that binding is this type.
        return (ListitemRunningSubPlanStepBinding) bind(_bindingComponent, view, com.dalritix.dalritix.R.layout.listitem_running_sub_plan_step);
    }
}
