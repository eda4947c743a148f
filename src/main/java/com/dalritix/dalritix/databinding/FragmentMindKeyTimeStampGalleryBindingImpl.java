/*
 * Concrete binding for the gallery layout. One tree walk fills a 16-slot array, and each slot is
 * cast and handed to the abstract constructor. The root is then tagged with this binding and one
 * dirty bit is set. No variables or observable fields exist, so a rebind only clears that bit.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public class FragmentMindKeyTimeStampGalleryBindingImpl extends FragmentMindKeyTimeStampGalleryBinding {

    /**
     * No included layouts, so there are no nested bindings to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // View id to slot index. Slot 0 is the root, cast to clGallery below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clTemplate, 1);
        // ivGallery takes slot 2, the slot the camera layout gives its CameraView.
        sViewsWithIds.put(R.id.ivGallery, 2);
        sViewsWithIds.put(R.id.gSeekBarTop, 3);
        sViewsWithIds.put(R.id.gSeekBarBottom, 4);
        sViewsWithIds.put(R.id.gSeekBarEnd, 5);
        sViewsWithIds.put(R.id.sbBrightness, 6);
        sViewsWithIds.put(R.id.flBottomEmpty, 7);
        sViewsWithIds.put(R.id.glBottom, 8);
        sViewsWithIds.put(R.id.nshTemplate, 9);
        sViewsWithIds.put(R.id.rvTemplate, 10);
        sViewsWithIds.put(R.id.flGallery, 11);
        sViewsWithIds.put(R.id.flTemplate, 12);
        sViewsWithIds.put(R.id.ivTemplate, 13);
        sViewsWithIds.put(R.id.flNight, 14);
        sViewsWithIds.put(R.id.ivNight, 15);
    }

    public FragmentMindKeyTimeStampGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 16 slots are the root at 0 plus the 15 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentMindKeyTimeStampGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the abstract constructor, not the slots. For example, flGallery (11) is
        // followed by flNight (14) and then flTemplate (12), and ivGallery comes from slot 2.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (com.dalritix.dalritix.util.view.NestedScrollableHost) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.dalritix.cashhomt.feature.timestamp.customview.CashHomtTimeStampVerticalSeekBar) bindings[6]
            );
        // Root from slot 0. The tag mapBindings used to find it is cleared.
        this.clGallery.setTag(null);
        // Attaches this binding to the root, so binding the same view again returns this instance.
        setRootTag(root);
        // Sets the single dirty bit and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the base class instead of calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Flags start all set and are 1 after construction, so this stays true until
        // executeBindings runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored for any id, yet true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields, no change ever needs handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags under the lock that invalidateAll also takes. No views are updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
