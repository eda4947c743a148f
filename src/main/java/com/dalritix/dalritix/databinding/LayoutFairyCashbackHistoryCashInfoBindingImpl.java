/*
 * Implements the cash-info binding by tracking what changed in a dirty-flag bit mask and
 * refreshing the two amount text views when a rebind runs. Setting vm marks 0x2, a new value from
 * the view model's userCashInfo LiveData marks 0x1 through onFieldChange, and invalidateAll marks
 * 0x4. Each of these paths then requests a rebind that leads to executeBindings. executeBindings
 * clears the mask under the lock and, if any of the three bits is set, rereads vm, re-registers
 * the LiveData observer and writes both amounts through setDecimalFormat. A missing vm, LiveData
 * or value leaves both amounts at zero.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public class LayoutFairyCashbackHistoryCashInfoBindingImpl extends LayoutFairyCashbackHistoryCashInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 11 are found through these ids. Slots 0, 1 and 2 are not listed here, yet the
        // constructor reads them as the root, tvTotalCash and tvExpectedCash.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.glStart, 3);
        sViewsWithIds.put(R.id.glEnd, 4);
        sViewsWithIds.put(R.id.tvTotalCashTitle, 5);
        sViewsWithIds.put(R.id.clTotalCashHelp, 6);
        sViewsWithIds.put(R.id.ivTotalCashHelp, 7);
        sViewsWithIds.put(R.id.tvExpectedCashTitle, 8);
        sViewsWithIds.put(R.id.clExpectedCashHelp, 9);
        sViewsWithIds.put(R.id.ivExpectedCashHelp, 10);
        sViewsWithIds.put(R.id.viewDivider1, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutFairyCashbackHistoryCashInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, one slot for each index from 0 to 11 used by the
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutFairyCashbackHistoryCashInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable, the userCashInfo LiveData, tracked as
        // local field 0. The remaining arguments are positional slots, for example slot 9 becomes
        // clExpectedCashHelp and slot 1 becomes tvTotalCash, so they must agree with the table
        // above.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags on the root and the two amount views once they have been picked up,
        // before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        this.tvExpectedCash.setTag(null);
        this.tvTotalCash.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings fills both amounts even before any vm is set; with vm
        // still null they show zero.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here, because executeBindings tests all three bits
                // together, so 0x4 alone forces a full refresh.
                mDirtyFlags = 0x4L;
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
        // 27 is the id this binding uses for vm, as setVm's notifyPropertyChanged(27) shows. Any
        // other id is rejected by returning false.
        if (27 == variableId) {
            setVm((com.dalritix.dalritix.v2.view.fairy.cashback.history.FairyHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dalritix.dalritix.v2.view.fairy.cashback.history.FairyHistoryViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // OR keeps any pending LiveData or invalidate bits, so a single rebind covers all
            // changes queued so far.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the userCashInfo LiveData registered in executeBindings;
                // changes to any other id are ignored.
                return onChangeVmUserCashInfo((androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.data.model.fairy.cash.FairyCash>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUserCashInfo(androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.data.model.fairy.cash.FairyCash> VmUserCashInfo, int fieldId) {
        // Only fieldId 0 marks the cash info dirty; returning true asks the base class to schedule
        // a rebind.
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
            // The mask is copied and reset under the lock, so changes arriving during the update
            // set new bits and trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmUserCashInfoAccumulated = 0;
        com.dalritix.dalritix.v2.view.fairy.cashback.history.FairyHistoryViewModel vm = mVm;
        int vmUserCashInfoToBeAccumulated = 0;
        androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.data.model.fairy.cash.FairyCash> vmUserCashInfo = null;
        com.dalritix.dalritix.v2.data.model.fairy.cash.FairyCash vmUserCashInfoGetValue = null;

        // 0x7 covers all three flags. Any one of them means vm or its cash info may have changed,
        // so the whole chain is reread.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.userCashInfo
                    vmUserCashInfo = vm.getUserCashInfo();
                }
                // Called even when vmUserCashInfo is null, so replacing or clearing vm drops the
                // observer on the previous LiveData.
                updateLiveDataRegistration(0, vmUserCashInfo);


                if (vmUserCashInfo != null) {
                    // read vm.userCashInfo.getValue()
                    vmUserCashInfoGetValue = vmUserCashInfo.getValue();
                }


                // With no value yet, both amounts stay 0; for example, a fresh vm whose LiveData
                // holds nothing displays zero in both views.
                if (vmUserCashInfoGetValue != null) {
                    // read vm.userCashInfo.getValue().accumulated
                    vmUserCashInfoAccumulated = vmUserCashInfoGetValue.getAccumulated();
                    // read vm.userCashInfo.getValue().toBeAccumulated
                    vmUserCashInfoToBeAccumulated = vmUserCashInfoGetValue.getToBeAccumulated();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Expected cash shows toBeAccumulated and total cash shows accumulated; the number
            // formatting is done in setDecimalFormat.
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setDecimalFormat(this.tvExpectedCash, vmUserCashInfoToBeAccumulated);
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setDecimalFormat(this.tvTotalCash, vmUserCashInfoAccumulated);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.userCashInfo
        flag 1 (0x2L): vm
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
