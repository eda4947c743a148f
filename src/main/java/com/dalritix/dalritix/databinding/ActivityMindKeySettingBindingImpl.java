/*
 * Connects the mind-key setting layout to a MindKeySettingViewModel. The constructor maps the
 * inflated view tree into typed fields, and each rebind sends clicks on five ConstraintLayout rows
 * to the view model's onClick. A long of dirty bits, guarded by synchronized(this), records what
 * changed: setViewModel and invalidateAll set bits and request a rebind, and executeBindings later
 * consumes them. The included app bar binding is a child, and its invalidation, pending check,
 * lifecycle owner and execution are all forwarded from here.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityMindKeySettingBindingImpl extends ActivityMindKeySettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 21 slots match the bindings array that mapBindings fills: slot 0 is the root, 1 to 5
        // are the clickable rows, 6 is the included app bar and 7 to 20 are the views listed
        // below.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // The include sits inside the view at slot 0, and its binding lands in slot 6, which the
        // constructor casts to LayoutCommonAppbarBinding.
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {6},
            new int[] {com.dalritix.dalritix.R.layout.layout_common_appbar});
        // Views that have an id but no binding expression; mapBindings puts each one at the given
        // slot so the constructor can cast it to its field type.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvSummaryTitle, 7);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvSummaryDesc, 8);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.scSummary, 9);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvChannelTitle, 10);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvChannelDesc, 11);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.scChannel, 12);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvSubscribeChannelTitle, 13);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvSubscribeChannelDesc, 14);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvMyActiveTitle, 15);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvMyActiveDesc, 16);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.scMyActive, 17);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvCommunityTitle, 18);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvCommunityDesc, 19);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.scCommunity, 20);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Created on first need in executeBindings and reused after that, so one listener instance
     * serves all five rows and only its target view model changes.
     */
    private OnClickListenerImpl mViewModelOnClickAndroidViewViewOnClickListener;

    public ActivityMindKeySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityMindKeySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; the app bar binding is field 0, which
        // onFieldChange handles. The array indices here must stay in step with the slots assigned
        // in the static block.
        super(bindingComponent, root, 1
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[12]
            , (androidx.appcompat.widget.SwitchCompat) bindings[20]
            , (androidx.appcompat.widget.SwitchCompat) bindings[17]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags these rows and the root carried when mapBindings located them.
        this.clChannel.setTag(null);
        this.clCommunity.setTag(null);
        this.clMyActive.setTag(null);
        this.clSubscribeChannel.setTag(null);
        this.clSummary.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the app bar as a child binding so its rebinds are driven through this one.
        setContainedBinding(this.appBar);
        setRootTag(root);
        // Forces a first full bind, replacing the all-ones initial value of mDirtyFlags with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because 0x4 alone passes the 0x6 test in
                // executeBindings, so all work in this class is redone.
                mDirtyFlags = 0x4L;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is checked outside the lock, and only after this binding's own flags were
        // found clear.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this id is recognised; any other id changes nothing and returns false.
        if (26 == variableId) {
            setViewModel((com.dalritix.dalritix.v2.view.mindkey.setting.MindKeySettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dalritix.dalritix.v2.view.mindkey.setting.MindKeySettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings rebuild the row click listeners for the new
            // view model, and remove them when it is null.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included app bar observes with the same lifecycle.
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
        // Only fieldId 0 marks the app bar dirty; other ids set no bit and return false.
        if (fieldId == 0) {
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
        synchronized(this) {
            // Takes a snapshot and clears under the lock, so a change made while bindings run sets
            // fresh bits and is picked up by a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.dalritix.dalritix.v2.view.mindkey.setting.MindKeySettingViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnClickAndroidViewViewOnClickListener = null;

        // 0x6 covers a new view model (0x2) and a full invalidation (0x4). An app bar change alone
        // skips the listener work, because 0x1 & 0x6 = 0.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null view model the listener stays null, and the rows below lose their
                // click listeners. Otherwise setValue points the cached instance at viewModel and
                // returns it.
                if (viewModel != null) {
                    // read viewModel::onClick
                    viewModelOnClickAndroidViewViewOnClickListener = (((mViewModelOnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.clChannel.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.clCommunity.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.clMyActive.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.clSubscribeChannel.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.clSummary.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
        }
        // Runs the app bar's pending bindings after this layout's own, on every pass.
        executeBindingsOn(appBar);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model each click goes to; it is replaced on every rebind that reaches the
         * listener code.
         */
        private com.dalritix.dalritix.v2.view.mindkey.setting.MindKeySettingViewModel value;
        public OnClickListenerImpl setValue(com.dalritix.dalritix.v2.view.mindkey.setting.MindKeySettingViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller attach no listener at all, instead
            // of one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked row itself to the view model's onClick, so all five rows share
            // this one entry point.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
