/*
 * Concrete binding for the camera layout. It finds every view listed in sViewsWithIds in one pass,
 * hands them to the abstract class's final fields, and tags the root so the binding can be found
 * again from the view. The layout has no variables or observable fields, so the rebind cycle
 * tracks one dirty bit. invalidateAll sets it and asks for a rebind, executeBindings clears it,
 * and hasPendingBindings reports whether it is still set.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public class FragmentMindKeyTimeStampCameraBindingImpl extends FragmentMindKeyTimeStampCameraBinding {

    /**
     * No included layouts, so no nested bindings are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is left for the root view,
        // which is cast to clCamera below, so numbering starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clTemplate, 1);
        sViewsWithIds.put(R.id.cvTimeStamp, 2);
        sViewsWithIds.put(R.id.gSeekBarTop, 3);
        sViewsWithIds.put(R.id.gSeekBarBottom, 4);
        sViewsWithIds.put(R.id.gSeekBarEnd, 5);
        sViewsWithIds.put(R.id.sbBrightness, 6);
        sViewsWithIds.put(R.id.flBottomEmpty, 7);
        sViewsWithIds.put(R.id.glBottom, 8);
        sViewsWithIds.put(R.id.nshTemplate, 9);
        sViewsWithIds.put(R.id.rvTemplate, 10);
        // For example, R.id.flCameraShutter maps to 11. The view with that id lands in
        // bindings[11] and is passed sixth, into flCameraShutter.
        sViewsWithIds.put(R.id.flCameraShutter, 11);
        sViewsWithIds.put(R.id.flCameraChange, 12);
        sViewsWithIds.put(R.id.flFlash, 13);
        sViewsWithIds.put(R.id.ivFlash, 14);
        sViewsWithIds.put(R.id.flNight, 15);
        sViewsWithIds.put(R.id.ivNight, 16);
        sViewsWithIds.put(R.id.flTemplate, 17);
        sViewsWithIds.put(R.id.ivTemplate, 18);
    }

    public FragmentMindKeyTimeStampCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and fills a 19-entry array: slot 0 for the
        // root plus the 18 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentMindKeyTimeStampCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the abstract constructor's parameter order, not slot order. For
        // instance, flCameraChange (slot 12) is passed before flCameraShutter (slot 11), and
        // sbBrightness (slot 6) comes last. The 0 is the count of observable local fields.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.otaliastudios.cameraview.CameraView) bindings[2]
            , (android.view.View) bindings[7]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[18]
            , (com.dalritix.dalritix.util.view.NestedScrollableHost) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.dalritix.cashhomt.feature.timestamp.customview.CashHomtTimeStampVerticalSeekBar) bindings[6]
            );
        // clCamera is the root from slot 0. Its tag is cleared so it no longer carries the tag
        // mapBindings used to find it.
        this.clCamera.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view returns this
        // instance.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 is the only flag, since there are no variables to track separately.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the base class rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // mDirtyFlags starts with all bits set and the constructor sets it to 1. So this returns
        // true until executeBindings has run at least once after each invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable fields exist, so nothing is stored. Every id is accepted and true is
        // returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only clears the flags, under the
            // same lock invalidateAll uses.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
