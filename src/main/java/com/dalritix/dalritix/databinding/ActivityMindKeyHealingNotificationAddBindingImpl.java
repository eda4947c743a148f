/*
 * Implements the add-screen binding. At construction it maps the inflated hierarchy into an array
 * of views, stores them in the parent's fields and schedules a first full bind. Its state is a
 * long of dirty bits guarded by synchronizing on this. setViewModel, invalidateAll and an
 * all-properties change from the nested app bar set bits and request a rebind; executeBindings
 * later takes and clears the bits in one locked step before touching any view. Its one bound
 * expression is the view model's onClick, which one reused listener object attaches to eight text
 * views.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.BR;
import com.dalritix.dalritix.R;

public class ActivityMindKeyHealingNotificationAddBindingImpl extends ActivityMindKeyHealingNotificationAddBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots, one per indexed view; the app bar include is recorded at slot 9 under
        // root view 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {9},
            new int[] {R.layout.layout_common_appbar});
        // Views known only by resource id are placed at slots 10 to 14 according to their ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.svHealingNotificationAdd, 10);
        sViewsWithIds.put(R.id.tpTimer, 11);
        sViewsWithIds.put(R.id.tvDate, 12);
        sViewsWithIds.put(R.id.tvName, 13);
        sViewsWithIds.put(R.id.etName, 14);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mViewModelOnClickAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, so a pending-bindings check made before the constructor's
     * invalidateAll already reports work.
     */
    private long mDirtyFlags = -1L;

    public ActivityMindKeyHealingNotificationAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and fills a 15-entry array from the include and id tables; the
        // private constructor then takes each view from its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityMindKeyHealingNotificationAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed field, the app bar at local id 0, which is
        // the only case onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[9]
            , (android.widget.EditText) bindings[14]
            , (android.widget.ScrollView) bindings[10]
            , (android.widget.TimePicker) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Registers the nested binding so that its changes reach onFieldChange with local id 0.
        setContainedBinding(this.appBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFri.setTag(null);
        this.tvHealingNotificationAdd.setTag(null);
        this.tvMon.setTag(null);
        this.tvSat.setTag(null);
        this.tvSun.setTag(null);
        this.tvThu.setTag(null);
        this.tvTue.setTag(null);
        this.tvWed.setTag(null);
        setRootTag(root);
        // The first bind runs even without a view model; in that case the eight text views end up
        // with a null click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment: 0x4 alone marks everything dirty, because executeBindings
                // tests 0x6, which includes it.
                mDirtyFlags = 0x4L;
        }
        // The nested app bar is invalidated as well, so a full refresh also covers the included
        // layout.
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left by setViewModel, invalidateAll or an app bar change counts as pending,
            // and so does pending work inside the app bar binding.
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
        // Only id 26 is taken and sent to setViewModel. Any other id returns false, which tells
        // the caller the variable does not belong to this layout. A value of the wrong type fails
        // the cast with a ClassCastException.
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
        // null is accepted: the next bind then sets a null click listener on all eight text views.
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
        // Passed on so that the nested app bar binding observes data with the same lifecycle as
        // this one.
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the app bar, is observed; any other id reports no change, so no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
        // Only an all-properties change (BR._all) marks the app bar dirty and returns true; any
        // other field id is ignored.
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
        // Because the flags are copied and cleared under the lock, a change that arrives while
        // views are being updated sets fresh bits and leads to another pass, and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalritix.dalritix.v2.view.mindkey.healing.MindKeyHealingNotificationViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnClickAndroidViewViewOnClickListener = null;

        // 0x6 is 0x2 | 0x4, so the listener is rebuilt only when the view model changed or
        // everything was invalidated. An app bar change alone (0x1) skips straight to
        // executeBindingsOn.
        if ((dirtyFlags & 0x6L) != 0) {
                // One listener object is created on first use and then reused, and setValue swaps
                // in the current view model. With a null view model the local listener stays null,
                // which clears the click handlers below.
                if (viewModel != null) {
                    // read viewModel::onClick
                    viewModelOnClickAndroidViewViewOnClickListener = (((mViewModelOnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The same listener is set on all eight text views; the view model's onClick gets the
            // clicked View as its only way to tell them apart.
            this.tvFri.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.tvHealingNotificationAdd.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.tvMon.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.tvSat.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.tvSun.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.tvThu.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.tvTue.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.tvWed.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
        }
        // Runs the nested app bar's pending bindings after this layout's own, on every pass.
        executeBindingsOn(appBar);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that each click is forwarded to; setValue replaces it.
         */
        private com.dalritix.dalritix.v2.view.mindkey.healing.MindKeyHealingNotificationViewModel value;
        public OnClickListenerImpl setValue(com.dalritix.dalritix.v2.view.mindkey.healing.MindKeyHealingNotificationViewModel value) {
            this.value = value;
            // Returning null for a null value lets the caller clear a view's listener instead of
            // installing one whose onClick would call through a null reference.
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
