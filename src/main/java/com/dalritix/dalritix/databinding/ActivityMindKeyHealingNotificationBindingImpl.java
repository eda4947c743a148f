/*
 * Implements the list-screen binding. It maps the inflated views into a 7-slot array, hands them
 * to the parent's fields and schedules a first full bind. A long of dirty bits, guarded by
 * synchronizing on this, records what changed; setViewModel, invalidateAll and an all-properties
 * change from the nested app bar set bits and request a rebind. executeBindings takes and clears
 * the bits under the lock, then attaches the view model's onClick to two views through one reused
 * listener and runs the app bar's bindings.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.BR;
import com.dalritix.dalritix.R;

public class ActivityMindKeyHealingNotificationBindingImpl extends ActivityMindKeyHealingNotificationBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots; the app bar include occupies slot 3 under root view 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {3},
            new int[] {R.layout.layout_common_appbar});
        // Views found by resource id go to slots 4 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rvHealingNotification, 4);
        sViewsWithIds.put(R.id.tvNotificationRemove, 5);
        sViewsWithIds.put(R.id.flEmptyNotification, 6);
    }
    // listeners
    private OnClickListenerImpl mViewModelOnClickAndroidViewViewOnClickListener;
    /**
     * All bits set at the start, so the binding counts as pending before the first invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityMindKeyHealingNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMindKeyHealingNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root ConstraintLayout, and slots 1 and 2 hold the two clickable views. The
        // 1 is the single observed local field, the app bar.
        super(bindingComponent, root, 1
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Makes app bar changes arrive at onFieldChange as local id 0.
        setContainedBinding(this.appBar);
        this.clHealingNotification.setTag(null);
        this.flNotificationRemove.setTag(null);
        this.ivHealingNotificationAdd.setTag(null);
        setRootTag(root);
        // The first bind wires the click listeners, which are null if no view model has been set
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone stands for a full refresh, because executeBindings tests 0x6, which
                // includes it.
                mDirtyFlags = 0x4L;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from this binding's own bits or from inside the app bar
            // binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Accepts only id 26, routed to setViewModel; any other id returns false. A value of
        // another type throws ClassCastException at the cast.
        if (26 == variableId) {
            setViewModel((com.dalritix.dalritix.v2.view.mindkey.healing.MindKeyHealingNotificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.dalritix.dalritix.v2.view.mindkey.healing.MindKeyHealingNotificationViewModel ViewModel) {
        // A null view model is allowed and removes both click listeners on the next bind.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested app bar binding shares this lifecycle owner for its observations.
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0, the app bar, is the only observed field.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
        // Only BR._all marks the app bar dirty; other field ids return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits together under the lock means changes made during the
        // update set fresh bits for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalritix.dalritix.v2.view.mindkey.healing.MindKeyHealingNotificationViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnClickAndroidViewViewOnClickListener = null;

        // 0x6 = 0x2 | 0x4: the listener is refreshed only for a view model change or a full
        // refresh, not for an app bar change (0x1) alone.
        if ((dirtyFlags & 0x6L) != 0) {
                // The listener object is created once and reused, with setValue swapping in the
                // current view model; a null view model leaves the local listener null.
                if (viewModel != null) {
                    // read viewModel::onClick
                    viewModelOnClickAndroidViewViewOnClickListener = (((mViewModelOnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The remove container and the add image share one listener, so onClick tells them
            // apart only by the View it receives.
            this.flNotificationRemove.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.ivHealingNotificationAdd.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
        }
        // The nested app bar's pending bindings run at the end of every pass.
        executeBindingsOn(appBar);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dalritix.dalritix.v2.view.mindkey.healing.MindKeyHealingNotificationViewModel value;
        public OnClickListenerImpl setValue(com.dalritix.dalritix.v2.view.mindkey.healing.MindKeyHealingNotificationViewModel value) {
            this.value = value;
            // A null value yields a null listener, so a view is cleared instead of getting a
            // handler that would call through a null reference.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
