/*
 * Connects clicks on the direct registration screen to its view model. setVm stores the model,
 * sets dirty flag 0x1, notifies property id 27 and requests a rebind. executeBindings then takes
 * and clears the flags under the lock, and when either bit of 0x3 is set it wraps the model in two
 * cached listener objects and installs them on tvDirectRegistration and tvEdit. With a null model
 * both listeners come out null, so the two views lose their click handlers.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalritix.dalritix.R;

public class FragmentDirectRegistrationBindingImpl extends FragmentDirectRegistrationBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 8 hold the views listed here; slots 1 and 2 go to tvDirectRegistration and
        // tvEdit, which get listeners and have their tags cleared below, and slot 0 is the root.
        sViewsWithIds.put(R.id.clDirectRegistration, 3);
        sViewsWithIds.put(R.id.ivNotePencil, 4);
        sViewsWithIds.put(R.id.tvDirectRegistrationQuestion, 5);
        sViewsWithIds.put(R.id.tvDirectRegistrationTitle, 6);
        sViewsWithIds.put(R.id.tvSelectedCount, 7);
        sViewsWithIds.put(R.id.rv, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Listener objects are kept across rebinds so each rebind re-points them at the current model
     * instead of allocating new ones.
     */
    private OnClickListenerImpl mVmOnClickDirectRegistrationAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mVmOnClickEditAndroidViewViewOnClickListener;

    public FragmentDirectRegistrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, 0 through 8, cover the root and every view that has a slot above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentDirectRegistrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags on the root and the two clickable text views once the bindings array has
        // been built.
        this.tvDirectRegistration.setTag(null);
        this.tvEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag mapped to null in the mapping below; it makes the 0x3 check in
                // executeBindings pass even when no model was ever set.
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
        // 27 is the same id that setVm reports to notifyPropertyChanged; any other id leaves this
        // binding unchanged and returns false so the caller knows it was not taken.
        if (27 == variableId) {
            setVm((com.dalritix.dalritix.v2.view.healthCare.search.fragments.registration.direct.DirectRegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dalritix.dalritix.v2.view.healthCare.search.fragments.registration.direct.DirectRegistrationViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Example: after construction the flags are 0x2; if the first rebind has not run yet,
            // setVm makes them 0x3, and the next executeBindings takes 0x3, clears the flags to 0
            // and rebinds both listeners.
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
            // Copying and then zeroing under the lock means a setVm that arrives during this run
            // sets fresh flags and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalritix.dalritix.v2.view.healthCare.search.fragments.registration.direct.DirectRegistrationViewModel vm = mVm;
        OnClickListenerImpl vmOnClickDirectRegistrationAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 vmOnClickEditAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null model skips this block and leaves both listener locals null.
                if (vm != null) {
                    // read vm::onClickDirectRegistration
                    vmOnClickDirectRegistrationAndroidViewViewOnClickListener = ((mVmOnClickDirectRegistrationAndroidViewViewOnClickListener == null) ? (mVmOnClickDirectRegistrationAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmOnClickDirectRegistrationAndroidViewViewOnClickListener).setValue(vm);
                    // read vm::onClickEdit
                    vmOnClickEditAndroidViewViewOnClickListener = ((mVmOnClickEditAndroidViewViewOnClickListener == null) ? (mVmOnClickEditAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mVmOnClickEditAndroidViewViewOnClickListener).setValue(vm);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Passing null here removes any handler installed by an earlier rebind.
            this.tvDirectRegistration.setOnClickListener(vmOnClickDirectRegistrationAndroidViewViewOnClickListener);
            this.tvEdit.setOnClickListener(vmOnClickEditAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dalritix.dalritix.v2.view.healthCare.search.fragments.registration.direct.DirectRegistrationViewModel value;
        public OnClickListenerImpl setValue(com.dalritix.dalritix.v2.view.healthCare.search.fragments.registration.direct.DirectRegistrationViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller install no listener at all rather
            // than one whose value is null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model stored by the last setValue.
            this.value.onClickDirectRegistration(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.dalritix.dalritix.v2.view.healthCare.search.fragments.registration.direct.DirectRegistrationViewModel value;
        public OnClickListenerImpl1 setValue(com.dalritix.dalritix.v2.view.healthCare.search.fragments.registration.direct.DirectRegistrationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the edit handler of the model stored by the last
            // setValue.
            this.value.onClickEdit(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
