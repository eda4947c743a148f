/*
 * The concrete binding for the time-stamp camera layout. It maps the layout's views into a 19-slot
 * array and hands them to the parent constructor: slot 0 is the root ConstraintLayout, and slots 1
 * to 18 come from the id table below. The layout declares no variables and no observed fields, so
 * the binding cycle tracks a single dirty bit. invalidateAll sets that bit and asks for a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public class FragmentTeamWalkTimeStampCameraBindingImpl extends FragmentTeamWalkTimeStampCameraBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. These slot numbers must match the
        // indices the private constructor reads; for example, cvTimeStamp is put in slot 5 and
        // bindings[5] becomes the cvTimeStamp field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clTemplate, 1);
        sViewsWithIds.put(R.id.glSeekBarTop, 2);
        sViewsWithIds.put(R.id.glSeekBarBottom, 3);
        sViewsWithIds.put(R.id.glSeekBarEnd, 4);
        sViewsWithIds.put(R.id.cvTimeStamp, 5);
        sViewsWithIds.put(R.id.sbBrightness, 6);
        sViewsWithIds.put(R.id.flBottomEmpty, 7);
        sViewsWithIds.put(R.id.glBottom, 8);
        sViewsWithIds.put(R.id.nshTemplate, 9);
        sViewsWithIds.put(R.id.rvTemplate, 10);
        sViewsWithIds.put(R.id.flCameraShutter, 11);
        sViewsWithIds.put(R.id.flCameraChange, 12);
        sViewsWithIds.put(R.id.flFlash, 13);
        sViewsWithIds.put(R.id.ivFlash, 14);
        sViewsWithIds.put(R.id.flNight, 15);
        sViewsWithIds.put(R.id.ivNight, 16);
        sViewsWithIds.put(R.id.flTemplate, 17);
        sViewsWithIds.put(R.id.ivTemplate, 18);
    }

    public FragmentTeamWalkTimeStampCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count: the root in slot 0 plus the 18 ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentTeamWalkTimeStampCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed as local field count means no observable fields are tracked, which is why
        // onFieldChange can return false unconditionally. bindings[0] is the root view and becomes
        // clCamera.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.otaliastudios.cameraview.CameraView) bindings[5]
            , (android.view.View) bindings[7]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[18]
            , (com.dalritix.dalritix.util.view.NestedScrollableHost) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.dalritix.cashhomt.feature.timestamp.customview.CashHomtTimeStampVerticalSeekBar) bindings[6]
            );
        // Clears the tag on the root view. setRootTag then stores this binding on root, so it can
        // be found again from that view.
        this.clCamera.setTag(null);
        setRootTag(root);
        // Marks the binding dirty once at construction, so a first executeBindings pass is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes to the flags are synchronized on this because hasPendingBindings and
        // executeBindings read and reset the same field under the same lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // The layout has no variables, so nothing is stored and every call reports success
        // regardless of variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, the only work is clearing the dirty flag. After that,
        // hasPendingBindings returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
