/*
 * Concrete binding for the team walk gallery layout that exposes its views but binds no variables
 * or expressions. The public constructor walks the tree once, using the id-to-slot table, to fill
 * a 17-slot array, and the private constructor casts each slot into a superclass field.
 * Pending-work state is a single dirty-flag word: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is non-zero.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalritix.dalritix.R;

public class FragmentTeamWalkTimeStampGalleryBindingImpl extends FragmentTeamWalkTimeStampGalleryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the ids
     * fill slots 1 to 16.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.clTemplate, 1);
        sViewsWithIds.put(R.id.ivGallery, 2);
        sViewsWithIds.put(R.id.ivGalleryDim, 3);
        sViewsWithIds.put(R.id.glSeekBarTop, 4);
        sViewsWithIds.put(R.id.glSeekBarBottom, 5);
        sViewsWithIds.put(R.id.glSeekBarEnd, 6);
        sViewsWithIds.put(R.id.sbBrightness, 7);
        sViewsWithIds.put(R.id.flBottomEmpty, 8);
        sViewsWithIds.put(R.id.glBottom, 9);
        sViewsWithIds.put(R.id.nshTemplate, 10);
        sViewsWithIds.put(R.id.rvTemplate, 11);
        sViewsWithIds.put(R.id.flGallery, 12);
        sViewsWithIds.put(R.id.flTemplate, 13);
        sViewsWithIds.put(R.id.ivTemplate, 14);
        sViewsWithIds.put(R.id.flNight, 15);
        sViewsWithIds.put(R.id.ivNight, 16);
    }

    public FragmentTeamWalkTimeStampGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the 16 id slots plus the root slot; a null sIncludes means no included layouts are
        // mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentTeamWalkTimeStampGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked. Arguments follow the
        // superclass parameter order, not slot order: clTemplate comes from slot 1 because
        // R.id.clTemplate was put at 1 above, and the root in slot 0 becomes clGallery.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[8]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[14]
            , (com.dalritix.dalritix.util.view.NestedScrollableHost) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.dalritix.cashhomt.feature.timestamp.customview.CashHomtTimeStampVerticalSeekBar) bindings[7]
            );
        // Clears the root's tag, then setRootTag associates this binding with root, and
        // invalidateAll schedules the first pass.
        this.clGallery.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1 is the only flag bit this binding uses; the lock guards mDirtyFlags, which
                // executeBindings also writes.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts, including the all-ones start value, so a binding reports
            // pending work until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a pass does, since no expressions tie data to these views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
