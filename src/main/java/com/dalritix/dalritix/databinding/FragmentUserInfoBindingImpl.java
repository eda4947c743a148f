/*
 * Connects two view models to the user-info layout: a daily step count is shown in tvStepCount, a
 * device state drives tvWarring, and clicks on tvWarring go to the device view model. Setters and
 * LiveData callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings then
 * snapshots the bits and, for each group, re-reads the LiveData, re-registers observation and
 * pushes the values through adapters in UserInformationViewBindingKt. Bit 0x1 marks a device-state
 * change, 0x2 a step change, 0x4 a new devicesVM, 0x8 a new stepVM and 0x10 a full invalidate.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public class FragmentUserInfoBindingImpl extends FragmentUserInfoBinding implements com.dalritix.dalritix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only tvTime is found by id, at slot 3; slots 1 and 2 hold tvStepCount and tvWarring,
        // which mapBindings finds without an id entry.
        sViewsWithIds.put(R.id.tvTime, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields match the two LiveData slots used by updateLiveDataRegistration; the
        // view arguments take slots 1, 3 and 2 to line up with tvStepCount, tvTime and tvWarring.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvStepCount.setTag(null);
        this.tvWarring.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.dalritix.dalritix.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in both masks 0x15 and 0x1a, so a full invalidate re-reads both view
                // models and also attaches the click listener.
                mDirtyFlags = 0x10L;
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
        // 2 and 4 are the BR ids for devicesVM and stepVM; a value of the wrong type fails on the
        // cast, and any other id returns false.
        if (2 == variableId) {
            setDevicesVM((com.dalritix.wear_core.presentation.viewmodel.DevicesStatusViewModel) variable);
        }
        else if (4 == variableId) {
            setStepVM((com.dalritix.wear_core.presentation.viewmodel.StepCountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDevicesVM(@Nullable com.dalritix.wear_core.presentation.viewmodel.DevicesStatusViewModel DevicesVM) {
        this.mDevicesVM = DevicesVM;
        synchronized(this) {
            // 0x4 lies only in mask 0x15, so a new device view model refreshes the warning text
            // without touching the step count.
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of bindable property 2 before the rebind is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setStepVM(@Nullable com.dalritix.wear_core.presentation.viewmodel.StepCountViewModel StepVM) {
        this.mStepVM = StepVM;
        synchronized(this) {
            // 0x8 & 0x15 is 0 while 0x8 & 0x1a is 0x8, so only the step-count block runs again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The unchecked cast depends on slot 0 having been registered with the
                // device-state LiveData in executeBindings.
                return onChangeDevicesVMUserInformationViewDeviceState((androidx.lifecycle.LiveData<com.dalritix.wear_core.base.util.DeviceState>) object, fieldId);
            case 1 :
                return onChangeStepVMStepDailyCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDevicesVMUserInformationViewDeviceState(androidx.lifecycle.LiveData<com.dalritix.wear_core.base.util.DeviceState> DevicesVMUserInformationViewDeviceState, int fieldId) {
        // fieldId 0 means the LiveData value changed; true makes the base class schedule a rebind,
        // and any other field is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStepVMStepDailyCount(androidx.lifecycle.LiveData<java.lang.Integer> StepVMStepDailyCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 lies in mask 0x1a, so the next pass reads the step count again.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot is taken and cleared under the lock, so a change that arrives mid-pass
            // sets fresh bits and causes another pass instead of being wiped.
            mDirtyFlags = 0;
        }
        // Each view model is read once into a local, so every check in this pass sees the same
        // object.
        com.dalritix.wear_core.presentation.viewmodel.DevicesStatusViewModel devicesVM = mDevicesVM;
        com.dalritix.wear_core.presentation.viewmodel.StepCountViewModel stepVM = mStepVM;
        androidx.lifecycle.LiveData<com.dalritix.wear_core.base.util.DeviceState> devicesVMUserInformationViewDeviceState = null;
        com.dalritix.wear_core.base.util.DeviceState devicesVMUserInformationViewDeviceStateGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> stepVMStepDailyCount = null;
        java.lang.Integer stepVMStepDailyCountGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxStepVMStepDailyCountGetValue = 0;

        // 0x15 is 0x1 | 0x4 | 0x10: the device state is read again when its LiveData fired, when
        // the view model was replaced, or on a full invalidate.
        if ((dirtyFlags & 0x15L) != 0) {
                if (devicesVM != null) {
                    // read devicesVM.userInformationViewDeviceState
                    devicesVMUserInformationViewDeviceState = devicesVM.getUserInformationViewDeviceState();
                }
                // This is called even with null, so clearing or replacing the view model drops the
                // observer on the old LiveData; values arrive only once a lifecycle owner is set.
                updateLiveDataRegistration(0, devicesVMUserInformationViewDeviceState);
                if (devicesVMUserInformationViewDeviceState != null) {
                    devicesVMUserInformationViewDeviceStateGetValue = devicesVMUserInformationViewDeviceState.getValue();
                }
        }
        // 0x1a is 0x2 | 0x8 | 0x10, the step-count counterparts of the device bits.
        if ((dirtyFlags & 0x1aL) != 0) {
                if (stepVM != null) {
                    // read stepVM.stepDailyCount
                    stepVMStepDailyCount = stepVM.getStepDailyCount();
                }
                updateLiveDataRegistration(1, stepVMStepDailyCount);
                if (stepVMStepDailyCount != null) {
                    stepVMStepDailyCountGetValue = stepVMStepDailyCount.getValue();
                }
                // safeUnbox turns a null count into 0, so with no view model or no value yet the
                // adapter receives 0.
                androidxDatabindingViewDataBindingSafeUnboxStepVMStepDailyCountGetValue = androidx.databinding.ViewDataBinding.safeUnbox(stepVMStepDailyCountGetValue);
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {
            com.dalritix.dalritix.viewbinding.UserInformationViewBindingKt.setNumberFormatString(this.tvStepCount, androidxDatabindingViewDataBindingSafeUnboxStepVMStepDailyCountGetValue);
        }
        // The listener object never changes, so it is attached only on a full invalidate.
        if ((dirtyFlags & 0x10L) != 0) {
            com.dalritix.dalritix.viewbinding.UserInformationViewBindingKt.onWearableConnectClick(this.tvWarring, mCallback2);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // A missing view model or value reaches the adapter as a null state.
            com.dalritix.dalritix.viewbinding.UserInformationViewBindingKt.setInformationWarringTextView(this.tvWarring, devicesVMUserInformationViewDeviceStateGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // devicesVM
        com.dalritix.wear_core.presentation.viewmodel.DevicesStatusViewModel devicesVM = mDevicesVM;
        boolean devicesVMJavaLangObjectNull = false;
        // mDevicesVM is read at click time: a click before any view model is set does nothing, and
        // a later setDevicesVM takes effect without re-attaching the listener.
        devicesVMJavaLangObjectNull = (devicesVM) != (null);
        if (devicesVMJavaLangObjectNull) {
            devicesVM.onUserInformationWarringViewEvent();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): devicesVM.userInformationViewDeviceState
        flag 1 (0x2L): stepVM.stepDailyCount
        flag 2 (0x3L): devicesVM
        flag 3 (0x4L): stepVM
        flag 4 (0x5L): null
    flag mapping end*/
    //end
}
