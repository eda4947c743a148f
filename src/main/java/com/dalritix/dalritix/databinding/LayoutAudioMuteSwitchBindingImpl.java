/*
 * Concrete binding for the audio mute switch layout. It observes two LiveData fields of
 * RunningViewModel, planUIState and runningState, and keeps a four-bit dirty mask that records
 * what changed. setViewModel and LiveData callbacks set bits and request a rebind; executeBindings
 * then snapshots and clears the mask and updates only the views whose inputs match the set bits.
 * planUIState drives the container background and the switch's checked state, runningState drives
 * the container's visibility, and the view model supplies the switch's checked-change listener.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.extension.BindingConversions;

public class LayoutAudioMuteSwitchBindingImpl extends LayoutAudioMuteSwitchBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the IDs of tvOn and tvOff to slots 2 and 3 of the array that mapBindings fills. The
        // constructor reads slot 2 as tvOn and slot 3 as tvOff, so these numbers and those casts
        // must agree.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvOn, 2);
        sViewsWithIds.put(R.id.tvOff, 3);
    }
    // listeners
    private OnCheckedChangeListenerImpl mViewModelOnAudioMuteChangedAndroidWidgetCompoundButtonOnCheckedChangeListener;

    public LayoutAudioMuteSwitchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills a four-entry array, with one slot for
        // each view the constructor casts out.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutAudioMuteSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching localFieldId 0 for planUIState
        // and 1 for runningState in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.scAudioMute.setTag(null);
        this.scMute.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the mask to flag 3 alone refreshes everything, because each mask tested
                // in executeBindings (0xd, 0xc and 0xe) includes 0x8.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // 26 is the variable ID this layout gives its viewModel variable. Any other ID leaves the
        // binding unchanged and returns false, so the caller knows the variable was not accepted.
        if (26 == variableId) {
            setViewModel((com.dalritix.dalritix.v2.view.running.view.running.RunningViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dalritix.dalritix.v2.view.running.view.running.RunningViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 2 (0x4) falls inside all three masks, so a new view model re-reads both
            // LiveData fields, re-registers their observers and rebuilds the listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for planUIState and 1
        // for runningState. Returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPlanUIState((androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.running.model.PlanUIState>) object, fieldId);
            case 1 :
                return onChangeViewModelRunningState((androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.running.model.RunningState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPlanUIState(androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.running.model.PlanUIState> ViewModelPlanUIState, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the whole value changed, which is what a LiveData update reports;
            // flag 0 then selects only the 0xd branch.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelRunningState(androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.running.model.RunningState> ViewModelRunningState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock, so a change made during this pass sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable viewModelPlanUIStatePlanAudioMuteSwitchBackground = null;
        boolean viewModelRunningStateSectionTitleVisible = false;
        com.dalritix.dalritix.v2.view.running.view.running.RunningViewModel viewModel = mViewModel;
        boolean viewModelPlanUIStatePlanAudioSoundState = false;
        androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.running.model.PlanUIState> viewModelPlanUIState = null;
        androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.running.model.RunningState> viewModelRunningState = null;
        com.dalritix.dalritix.v2.view.running.model.PlanUIState viewModelPlanUIStateValue = null;
        OnCheckedChangeListenerImpl viewModelOnAudioMuteChangedListener = null;
        com.dalritix.dalritix.v2.view.running.model.RunningState viewModelRunningStateValue = null;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd covers flags 0, 2 and 3: a planUIState update, a new view model or
                // invalidateAll. For example, a planUIState change sets 0x1; 0x1 & 0xd is nonzero
                // while 0x1 & 0xc and 0x1 & 0xe are zero, so only the background and the checked
                // state are redone.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.planUIState
                            viewModelPlanUIState = viewModel.getPlanUIState();
                        }
                        // Runs even when the LiveData is null, so a missing view model drops the
                        // old observer. With a non-null LiveData, its changes reach onFieldChange
                        // as local field 0.
                        updateLiveDataRegistration(0, viewModelPlanUIState);

                        if (viewModelPlanUIState != null) {
                            // read viewModel.planUIState.getValue()
                            viewModelPlanUIStateValue = viewModelPlanUIState.getValue();
                        }

                        // With no view model or no current value, the locals keep their defaults,
                        // so the switch is set unchecked and the background is set to null.
                        if (viewModelPlanUIStateValue != null) {
                            // read viewModel.planUIState.getValue().planAudioSoundState
                            viewModelPlanUIStatePlanAudioSoundState = viewModelPlanUIStateValue.getPlanAudioSoundState();
                            // read viewModel.planUIState.getValue().planAudioMuteSwitchBackground
                            viewModelPlanUIStatePlanAudioMuteSwitchBackground = viewModelPlanUIStateValue.getPlanAudioMuteSwitchBackground();
                        }
                }
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel::onAudioMuteChanged
                        viewModelOnAudioMuteChangedListener = ((mViewModelOnAudioMuteChangedAndroidWidgetCompoundButtonOnCheckedChangeListener == null) ? (mViewModelOnAudioMuteChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mViewModelOnAudioMuteChangedAndroidWidgetCompoundButtonOnCheckedChangeListener).setValue(viewModel);
                    }
            }
                // 0xe covers flags 1, 2 and 3: a runningState update, a new view model or
                // invalidateAll.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.runningState
                            viewModelRunningState = viewModel.getRunningState();
                        }
                        updateLiveDataRegistration(1, viewModelRunningState);

                        if (viewModelRunningState != null) {
                            // read viewModel.runningState.getValue()
                            viewModelRunningStateValue = viewModelRunningState.getValue();
                        }

                        if (viewModelRunningStateValue != null) {
                            // read viewModel.runningState.getValue().sectionTitleVisible
                            viewModelRunningStateSectionTitleVisible = viewModelRunningStateValue.isSectionTitleVisible();
                        }
                }
        }
        // When runningState or its value is null, sectionTitleVisible stays false, and that false
        // is what convertBooleanToVisibility receives.
        if ((dirtyFlags & 0xeL) != 0) {

            this.scAudioMute.setVisibility(BindingConversions.convertBooleanToVisibility(viewModelRunningStateSectionTitleVisible));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.scAudioMute, viewModelPlanUIStatePlanAudioMuteSwitchBackground);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.scMute, viewModelPlanUIStatePlanAudioSoundState);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The null InverseBindingListener means only the view model's listener is attached and
            // the checked state is not written back. When the view model is null, the listener
            // passed is null too.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.scMute, viewModelOnAudioMuteChangedListener, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // Listener Stub Implementations
    public static class OnCheckedChangeListenerImpl implements android.widget.CompoundButton.OnCheckedChangeListener{
        private com.dalritix.dalritix.v2.view.running.view.running.RunningViewModel value;
        /**
         * Returns null for a null view model, so executeBindings passes no listener at all rather
         * than one holding a null target.
         */
        public OnCheckedChangeListenerImpl setValue(com.dalritix.dalritix.v2.view.running.view.running.RunningViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            value.onAudioMuteChanged(arg0, arg1); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.planUIState
        flag 1 (0x2L): viewModel.runningState
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
