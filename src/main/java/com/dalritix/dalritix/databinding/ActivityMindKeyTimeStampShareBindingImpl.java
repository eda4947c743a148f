/*
 * Connects an inflated activity_mind_key_time_stamp_share tree to its typed fields. The
 * constructor maps 18 indexed slots to views, passes them to the parent in field order, registers
 * the app bar as a child binding and invalidates. The layout declares no variables, so
 * executeBindings only clears the dirty flags and delegates to the app bar binding. Dirty state
 * uses two bits, one for an app bar change and one for invalidate-all, and every write to it takes
 * the object's lock.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.ShareImageView;

public class ActivityMindKeyTimeStampShareBindingImpl extends ActivityMindKeyTimeStampShareBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root in slot 0 includes layout_common_appbar, whose binding object fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {1},
            new int[] {R.layout.layout_common_appbar});
        // Slots 2 to 17 hold the id-bearing views; slot 0 is the root and slot 1 the app bar, so
        // neither appears here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clTemplate, 2);
        sViewsWithIds.put(R.id.ivPhoto, 3);
        sViewsWithIds.put(R.id.clBottomArea, 4);
        sViewsWithIds.put(R.id.tvShare, 5);
        sViewsWithIds.put(R.id.clKakao, 6);
        sViewsWithIds.put(R.id.ivKakao, 7);
        sViewsWithIds.put(R.id.tvKakao, 8);
        sViewsWithIds.put(R.id.clFacebook, 9);
        sViewsWithIds.put(R.id.ivFacebook, 10);
        sViewsWithIds.put(R.id.tvFacebook, 11);
        sViewsWithIds.put(R.id.clInstagram, 12);
        sViewsWithIds.put(R.id.ivInstagram, 13);
        sViewsWithIds.put(R.id.tvInstagram, 14);
        sViewsWithIds.put(R.id.clMore, 15);
        sViewsWithIds.put(R.id.ivMore, 16);
        sViewsWithIds.put(R.id.tvMore, 17);
    }

    public ActivityMindKeyTimeStampShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 18-element array by walking root with the tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityMindKeyTimeStampShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's field order, not slot order, so the indices
        // jump, for example clBottomArea comes from slot 4 and clFacebook from slot 9.
        super(bindingComponent, root, 1
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (ShareImageView) bindings[10]
            , (ShareImageView) bindings[13]
            , (ShareImageView) bindings[7]
            , (ShareImageView) bindings[16]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            );
        // Lets executeBindingsOn and hasPendingBindings reach the app bar binding.
        setContainedBinding(this.appBar);
        // Only the root's tag is cleared, because no other view here carries a binding expression.
        this.clTimeStampShare.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with the invalidate-all bit 0x2.
                mDirtyFlags = 0x2L;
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
        // Pending work in the app bar counts even when this binding is clean.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, and the method reports true for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included app bar, so it observes the same lifecycle.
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
        // Only fieldId 0 marks bit 0x1 dirty and returns true; other app bar property ids are
        // ignored.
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
        // The flags are cleared without being read because no expression here depends on them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Running the child's pending bindings is the only binding work this layout does.
        executeBindingsOn(appBar);
    }
    /**
     * All bits start set, so hasPendingBindings is true until the first executeBindings clears
     * them.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
