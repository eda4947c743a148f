/*
 * Binds the views of the step-3 template layout, which has four guidelines, a logo ImageView and
 * four TextViews, and keeps a pending-rebind flag. The public constructor maps the view tree
 * through the static id table into a ten-slot array, passes slots 1 to 9 to the superclass fields
 * and keeps slot 0 as the root. No variables or observable fields are handled, so executeBindings
 * only clears mDirtyFlags, which invalidateAll and hasPendingBindings also use under this object's
 * lock.
 */
package com.dalritix.dalritix.databinding;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import androidx.databinding.ViewDataBinding;
@SuppressWarnings("unchecked")
public class LayoutTemplateStep3BindingImpl extends LayoutTemplateStep3Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers run 1 to 9 in the order the superclass constructor expects: guidelines
        // gBottom, gEnd, gStart and gTop first, then ivLargeLogo, then the TextViews.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dalritix.dalritix.R.id.gBottom, 1);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.gEnd, 2);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.gStart, 3);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.gTop, 4);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.ivLargeLogo, 5);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvChallengeName, 6);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvDate, 7);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvFree, 8);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvStep, 9);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public LayoutTemplateStep3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the root slot 0 plus the nine mapped ids, so the array reaches index 9 for tvStep.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutTemplateStep3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // The root is kept as a plain View, so no ConstraintLayout-specific cast is made here.
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the root's own tag and then has setRootTag mark the root as bound to this object.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the single flag bit dirty; requestRebind then schedules executeBindings.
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
        boolean variableSet = true;
        // No variable id is matched, so every call reports that nothing was set.
        variableSet = false;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Only defers to the superclass; no bound field here depends on the lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes the flags atomically so a concurrent invalidateAll is either seen
            // now or left pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
