/*
 * Binds the team-walk custom gallery layout to its view model, and tracks what needs rebinding
 * with a bitmask of dirty flags. The constructor maps the inflated view tree into an array using
 * the static include and ID tables, hands the views to the superclass, registers the included app
 * bar as a child binding and marks everything dirty. Setting the view model, or a change reported
 * by the app bar, sets a flag and requests a rebind. executeBindings then takes and clears the
 * flags under the object lock and, when the view-model or full-invalidate bit is set, attaches or
 * removes the click listener before rebinding the app bar.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalritix.dalritix.R;

public class ActivityTeamWalkCustomGalleryBindingImpl extends ActivityTeamWalkCustomGalleryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bindings array has seven slots: 0 is the root, 1 a text view with no ID-table entry,
        // 2 the included app bar, and 3 to 6 the views listed in sViewsWithIds.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // The app bar layout is included directly under the root (index 0), and its binding lands
        // in slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {2},
            new int[] {R.layout.layout_common_appbar});
        // These views have IDs but no binding expressions; each one is mapped to its fixed slot in
        // the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewUnderLine, 3);
        sViewsWithIds.put(R.id.groupPhotoAccessLimitGuide, 4);
        sViewsWithIds.put(R.id.tvPhotoAccessLimitGuide, 5);
        sViewsWithIds.put(R.id.rvGallery, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mVmClickPhotoAccessControlListener;

    public ActivityTeamWalkCustomGalleryBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 7-element array according to sIncludes and
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityTeamWalkCustomGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of locally observed fields. Local field 0 is the app bar binding,
        // which is why onFieldChange handles only case 0.
        super(bindingComponent, root, 1
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        // Registers the app bar as a contained binding so that it is rebound together with this
        // one.
        setContainedBinding(this.appBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags on the bound views are cleared here, once mapBindings has used them to locate the
        // views.
        this.mboundView0.setTag(null);
        this.tvSetPhotoAccessLimit.setTag(null);
        setRootTag(root);
        // Every bit starts dirty, so the first executeBindings attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit. Because executeBindings tests 0x6, this bit
                // alone still forces the listener to be reapplied. The app bar keeps its own
                // flags, so it is invalidated separately.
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
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only ID 27, the ID setVm notifies, is accepted. Any other ID returns false, which tells
        // the caller the variable does not belong to this layout.
        boolean variableSet = true;
        if (27 == variableId) {
            setVm((com.dalritix.dalritix.view.teamwalk.timestamp.gallery.TeamWalkCustomGalleryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dalritix.dalritix.view.teamwalk.timestamp.gallery.TeamWalkCustomGalleryViewModel Vm) {
        // The field is assigned before the bit is set, so the rebind sees the new value. A null
        // view model is allowed and makes executeBindings remove the click listener.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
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
        // Only field ID 0 marks the app bar dirty (bit 0x1). That bit alone skips the listener
        // step, because 0x1 & 0x6 = 0.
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
        // Copying and clearing the flags under the lock means changes that arrive while bindings
        // run are kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalritix.dalritix.view.teamwalk.timestamp.gallery.TeamWalkCustomGalleryViewModel vm = mVm;
        OnClickListenerImpl vmClickPhotoAccessControlListener = null;
        // After setVm the flags are 0x2, and 0x2 & 0x6 is nonzero, so the listener is refreshed.
        // After invalidateAll the flags are 0x4, which also passes.
        if ((dirtyFlags & 0x6L) != 0) {
            if (vm != null) {
                // One listener instance is created lazily and reused; each pass only repoints it
                // at the current view model.
                if (mVmClickPhotoAccessControlListener == null) {
                    mVmClickPhotoAccessControlListener = new OnClickListenerImpl();
                }
                vmClickPhotoAccessControlListener = mVmClickPhotoAccessControlListener.setValue(vm);
            }
            // With a null view model the listener stays null, so this call removes any earlier
            // click handler.
            this.tvSetPhotoAccessLimit.setOnClickListener(vmClickPhotoAccessControlListener);
        }
        // The app bar is rebound on every pass, whichever bits were set.
        executeBindingsOn(appBar);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dalritix.dalritix.view.teamwalk.timestamp.gallery.TeamWalkCustomGalleryViewModel value;
        /**
         * Returns null for a null model, so the caller installs no listener rather than one that
         * would dereference null in onClick.
         */
        public OnClickListenerImpl setValue(com.dalritix.dalritix.view.teamwalk.timestamp.gallery.TeamWalkCustomGalleryViewModel value) {
            this.value = value;
            return value == null ? null : this;        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickPhotoAccessControl(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
