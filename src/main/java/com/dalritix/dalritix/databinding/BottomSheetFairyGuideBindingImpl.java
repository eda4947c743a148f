/*
 * Concrete binding for the guide sheet whose layout includes a skeleton list-item layout. The
 * static block puts the include at slot 1, maps ten view ids to slots 2 to 11 and leaves the root
 * at 0, so mapBindings fills 12 slots. The nested binding is registered as contained and is
 * tracked as local field 0. Invalidation, pending checks, the lifecycle owner and executeBindings
 * all fan out to it. Bit 0x1 records a change reported by the nested binding, and bit 0x2 records
 * a full invalidation.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalritix.dalritix.R;

public class BottomSheetFairyGuideBindingImpl extends BottomSheetFairyGuideBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 12 is the bindings-array size. setIncludes(0, ...) declares that the include sits inside
        // the view at index 0, the root, and is stored at slot 1 as a binding of the named layout.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"listitem_fairy_cashback_simple_info_skeleton"},
            new int[] {1},
            new int[] {com.dalritix.dalritix.R.layout.listitem_fairy_cashback_simple_info_skeleton});
        // View ids start at 2 because slot 1 is taken by the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.glStart, 2);
        sViewsWithIds.put(R.id.glEnd, 3);
        sViewsWithIds.put(R.id.viewHomeIndicator, 4);
        sViewsWithIds.put(R.id.tvGuideTitle, 5);
        sViewsWithIds.put(R.id.ivCloseBtn, 6);
        sViewsWithIds.put(R.id.tvSelectGuide, 7);
        sViewsWithIds.put(R.id.ivFairyAlarm, 8);
        sViewsWithIds.put(R.id.rvProgramList, 9);
        sViewsWithIds.put(R.id.ivBottomGradient, 10);
        sViewsWithIds.put(R.id.btnConfirm, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BottomSheetFairyGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root, one include and ten id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private BottomSheetFairyGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the nested skeleton binding, which onFieldChange handles as id 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (com.dalritix.dalritix.databinding.ListitemFairyCashbackSimpleInfoSkeletonBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the child to this binding so that its rebind requests go through this one.
        setContainedBinding(this.layoutCashbackSkeleton);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses 0x2 because bit 0x1 is reserved for changes in layoutCashbackSkeleton.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well; otherwise its views would not refresh on a full
        // invalidation.
        layoutCashbackSkeleton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts even when this binding's own flags are zero.
        if (layoutCashbackSkeleton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down, so the child's observers follow the same lifecycle.
        layoutCashbackSkeleton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is layoutCashbackSkeleton; any other id is ignored and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutCashbackSkeleton((com.dalritix.dalritix.databinding.ListitemFairyCashbackSimpleInfoSkeletonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutCashbackSkeleton(com.dalritix.dalritix.databinding.ListitemFairyCashbackSimpleInfoSkeletonBinding LayoutCashbackSkeleton, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole child changed. It sets bit 0x1 and returns true so that a
            // rebind is scheduled; other field ids return false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the work starts, so a change arriving during
            // the pass sets fresh bits for another pass.
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings as part of this pass.
        executeBindingsOn(layoutCashbackSkeleton);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutCashbackSkeleton
    flag mapping end*/
}
