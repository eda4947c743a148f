/*
 * Implements the empty-notification binding: it maps the inflated views into a five-slot array,
 * holds the view model, and tracks pending work in mDirtyFlags. Setting the view model or
 * invalidating sets a flag and requests a rebind. executeBindings then clears the flags under the
 * lock and, if either flag was set, attaches a reused OnClickListenerImpl that forwards clicks on
 * tvNotificationAdd to the view model's onClick. With no view model the listener is set to null.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalritix.dalritix.R;

public class LayoutMindKeyHealingNotificationEmptyBindingImpl extends LayoutMindKeyHealingNotificationEmptyBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each id to its slot in the bindings array built by mapBindings: gTop to 2,
        // tvEmptyTitle to 3, tvEmptyDesc to 4. The root (slot 0) and tvNotificationAdd (slot 1)
        // are not in this map.
        sViewsWithIds.put(R.id.gTop, 2);
        sViewsWithIds.put(R.id.tvEmptyTitle, 3);
        sViewsWithIds.put(R.id.tvEmptyDesc, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private com.dalritix.dalritix.databinding.LayoutMindKeyHealingNotificationEmptyBindingImpl.OnClickListenerImpl mViewModelOnClickAndroidViewViewOnClickListener;

    public LayoutMindKeyHealingNotificationEmptyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array, one slot for each view this binding keeps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutMindKeyHealingNotificationEmptyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order of the parent constructor's parameters, not by index: 2
        // for gTop, 4 for tvEmptyDesc, 3 for tvEmptyTitle, 1 for tvNotificationAdd. The 0 means no
        // observable fields are tracked, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root and tvNotificationAdd have their tags cleared once mapped; setRootTag then tags
        // the root with this binding.
        this.mboundView0.setTag(null);
        this.tvNotificationAdd.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass runs executeBindings even before a view model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so any earlier viewModel flag is dropped; the 0x3
                // mask in executeBindings treats both bits the same, so the listener is still
                // recomputed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any flag is set, i.e. a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26 is the id that setViewModel also reports to notifyPropertyChanged; any other id is
        // ignored and false is returned so the caller can tell nothing was set.
        if (26 == variableId) {
            setViewModel((com.dalritix.dalritix.v2.view.mindkey.healing.MindKeyHealingNotificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalritix.dalritix.v2.view.mindkey.healing.MindKeyHealingNotificationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The flag is set under the same lock executeBindings uses, so a value set mid-pass
            // stays marked for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the bindable property first, then schedules the rebind that
        // applies the new listener.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock; clearing here means a change made while binding sets
        // a fresh flag instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalritix.dalritix.v2.view.mindkey.healing.MindKeyHealingNotificationViewModel viewModel = mViewModel;
        com.dalritix.dalritix.databinding.LayoutMindKeyHealingNotificationEmptyBindingImpl.OnClickListenerImpl viewModelOnClickAndroidViewViewOnClickListener = null;

        // 0x3 covers both flags, so either a new view model or invalidateAll recomputes the
        // listener. Example: after construction flags are 0x2 and viewModel is null, so the
        // listener stays null; after setViewModel(vm) flags are 0x1 and a listener carrying vm is
        // built.
        if ((dirtyFlags & 0x3L) != 0) {



                // The listener object is created once and reused; setValue swaps in the current
                // view model and returns the same instance.
                if (viewModel != null) {
                    // read viewModel::onClick
                    viewModelOnClickAndroidViewViewOnClickListener = (((mViewModelOnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnClickAndroidViewViewOnClickListener = new com.dalritix.dalritix.databinding.LayoutMindKeyHealingNotificationEmptyBindingImpl.OnClickListenerImpl()) : mViewModelOnClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null listener here removes any click handling left from a previous view model.
            this.tvNotificationAdd.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dalritix.dalritix.v2.view.mindkey.healing.MindKeyHealingNotificationViewModel value;
        public OnClickListenerImpl setValue(com.dalritix.dalritix.v2.view.mindkey.healing.MindKeyHealingNotificationViewModel value) {
            this.value = value;
            // Returning null for a null value means no listener is handed out without a view model
            // to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the view model held from the last setValue.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
