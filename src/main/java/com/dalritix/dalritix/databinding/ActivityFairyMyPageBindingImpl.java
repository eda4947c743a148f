/*
 * Binds the fairy my-page layout to its views and writes the stored user name into tvUserName.
 * mapBindings fills a ten-slot array from the view tree, and the private constructor passes those
 * views to the abstract parent. It also nests the included app bar binding. A long dirty mask
 * records pending work: bit 0x1 when the app bar reports a change, and bit 0x2 for a full refresh.
 * invalidateAll sets 0x2 and requests a rebind. executeBindings then reads and clears the mask
 * under the lock, sets the name only if 0x2 was set, and always runs the app bar's own bindings.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.data.UserStorage;

public class ActivityFairyMyPageBindingImpl extends ActivityFairyMyPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 10 must equal the count given to mapBindings. Slot 0 is the root, 1 is
        // tvUserName, 2 is the app bar, and 3 to 9 are the views mapped below.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Declares the app bar layout as included under slot 0, the root, and stores its binding
        // in slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {2},
            new int[] {R.layout.layout_common_appbar});
        // Fixes slot indexes for views that have ids but no bound values. The constructor casts
        // these exact slots, so an index changed here must also change there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivProfileImg, 3);
        sViewsWithIds.put(R.id.clCashbackHistory, 4);
        sViewsWithIds.put(R.id.tvCashbackHistory, 5);
        sViewsWithIds.put(R.id.clFaqInquiry, 6);
        sViewsWithIds.put(R.id.tvInquiry, 7);
        sViewsWithIds.put(R.id.clInquiryDirect, 8);
        sViewsWithIds.put(R.id.tvInquiryDirect, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityFairyMyPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills the array first, then hands it to the private constructor to unpack.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityFairyMyPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed child, the app bar, which onFieldChange
        // sees as local field 0.
        super(bindingComponent, root, 1
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        // Registers the app bar as a child, so its changes come back through onFieldChange.
        setContainedBinding(this.appBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.tvUserName.setTag(null);
        setRootTag(root);
        // Field initializers have already run at this point, so this call replaces the initial -1
        // mask with 0x2 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is dropped; the full-refresh bit
                // covers that work.
                mDirtyFlags = 0x2L;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask means this layout still has work; otherwise the answer depends on
            // the app bar.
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the included layout observes under the same lifecycle.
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
    /**
     * Only fieldId 0 sets bit 0x1 and returns true; any other id returns false and marks nothing
     * dirty.
     */
    private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id without storing anything, because this binding holds no variables.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a copy and clears the mask inside the lock, so changes flagged during binding
            // set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full refresh rereads the name. After invalidateAll the mask is 0x2, and 0x2 & 0x2
        // != 0, so the name is set. A mask of 0x1, from an app bar change alone, leaves tvUserName
        // as it was.
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, UserStorage.getName());
        }
        // Runs on every pass, whichever bits were set.
        executeBindingsOn(appBar);
    }
    // dirty flag
    private  long mDirtyFlags = -1L; 
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): all bindings
        flag mapping end*/
}
