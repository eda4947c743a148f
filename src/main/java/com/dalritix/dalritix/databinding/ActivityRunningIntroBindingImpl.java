/*
 * Connects the running intro layout to an IntroViewModel by wiring two click listeners, and
 * observes no LiveData. setVm stores the view model, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then reuses or creates one listener object per button, points it at the current
 * view model and attaches it to the progress button and the close image. Each listener passes its
 * click to the matching view-model method.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalritix.dalritix.R;

public class ActivityRunningIntroBindingImpl extends ActivityRunningIntroBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No layouts are included; the four views listed here have ids but no bound expressions,
        // and sit in slots 3 to 6.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clRunningIntroContent, 3);
        sViewsWithIds.put(R.id.vStatusLine, 4);
        sViewsWithIds.put(R.id.ivRunningTitle, 5);
        sViewsWithIds.put(R.id.tvRunningTermsDescription, 6);
    }
    // listeners
    private OnClickListenerImpl mVmClickCloseBtnAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mVmClickDownloadBtnAndroidViewViewOnClickListener;

    public ActivityRunningIntroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityRunningIntroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local fields because nothing is observed, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (com.dalritix.dalritix.v2.view.running.view.component.LinearProgressButton) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[4]
            );
        // Clears the tags that mapBindings used to find the three bound views.
        this.btnProgress.setTag(null);
        this.clParent.setTag(null);
        this.ivCloseBtn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 has no variable behind it and only forces a full bind; both bits fall
                // inside the 0x3 mask.
                mDirtyFlags = 0x2L;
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
        // Only variable id 27 is accepted; any other id returns false.
        if (27 == variableId) {
            setVm((com.dalritix.dalritix.v2.view.running.view.intro.IntroViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dalritix.dalritix.v2.view.running.view.intro.IntroViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalritix.dalritix.v2.view.running.view.intro.IntroViewModel vm = mVm;
        android.view.View.OnClickListener vmClickDownloadBtnAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener vmClickCloseBtnAndroidViewViewOnClickListener = null;

        // Either bit passes 0x3, whether it is a vm change (0x1) or a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null vm both listener locals stay null, so the views below have their
                // click listeners cleared.
                if (vm != null) {
                    // read (vm)::clickCloseBtn
                    vmClickCloseBtnAndroidViewViewOnClickListener = (((mVmClickCloseBtnAndroidViewViewOnClickListener == null) ? (mVmClickCloseBtnAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmClickCloseBtnAndroidViewViewOnClickListener).setValue(vm));
                    // read (vm)::clickDownloadBtn
                    vmClickDownloadBtnAndroidViewViewOnClickListener = (((mVmClickDownloadBtnAndroidViewViewOnClickListener == null) ? (mVmClickDownloadBtnAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mVmClickDownloadBtnAndroidViewViewOnClickListener).setValue(vm));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same listener objects are reused across passes, so rebinding only changes which
            // vm they call.
            this.btnProgress.setOnClickListener(vmClickDownloadBtnAndroidViewViewOnClickListener);
            this.ivCloseBtn.setOnClickListener(vmClickCloseBtnAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dalritix.dalritix.v2.view.running.view.intro.IntroViewModel value;
        /**
         * Returning null for a null value lets the caller pass the result straight to
         * setOnClickListener, which then clears the listener.
         */
        public OnClickListenerImpl setValue(com.dalritix.dalritix.v2.view.running.view.intro.IntroViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // A listener is only attached after setValue has been given a non-null vm, so a click
            // reaches here with value set.
            value.clickCloseBtn(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.dalritix.dalritix.v2.view.running.view.intro.IntroViewModel value;
        public OnClickListenerImpl1 setValue(com.dalritix.dalritix.v2.view.running.view.intro.IntroViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes a click on btnProgress to clickDownloadBtn on the view model.
            value.clickDownloadBtn(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
