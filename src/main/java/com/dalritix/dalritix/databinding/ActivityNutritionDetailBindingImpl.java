/*
 * Concrete data binding for the nutrition detail layout: it maps the inflated views into the
 * fields of ActivityNutritionDetailBinding and keeps the included app bar binding in step with its
 * own state. Construction runs mapBindings over fourteen slots, casts each slot to its field and
 * registers the app bar as a contained binding. Dirty flags guarded by the instance lock record
 * what needs rebinding; invalidateAll and app bar changes set them, and executeBindings clears
 * them and flushes the app bar. No variables are bound, so rebinding only forwards to the app bar.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.BR;

public class ActivityNutritionDetailBindingImpl extends ActivityNutritionDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots: 0 is the root, 1 the included app bar, and 2 to 13 the views with ids
        // listed below; the include is declared under slot 0 because the root contains it.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {1},
            new int[] {com.dalritix.dalritix.R.layout.layout_common_appbar});
        // Maps each view id to its slot so mapBindings can place the views it finds; the
        // constructor reads the same slot numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvBrand, 2);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvFood, 3);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.ivFavorite, 4);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvUnit, 5);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.csvCount, 6);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.vDvider, 7);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvNutrition, 8);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.clCalorie, 9);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvTotalCalories, 10);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvCalorie, 11);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.rvExtraNutrition, 12);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvAdd, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityNutritionDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns an array indexed by the slot numbers above, which
        // the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityNutritionDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because the app bar is observed as local field 0; each
        // cast must match the slot in sViewsWithIds, for example slot 9 is clCalorie and slot 13
        // is tvAdd.
        super(bindingComponent, root, 1
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.dalritix.dalritix.v2.view.healthCare.component.CustomQuantityPicker) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[7]
            );
        // Registers the app bar so its changes arrive in onFieldChange as local field 0.
        setContainedBinding(this.appBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind; it replaces the all-ones starting value of the flags.
                mDirtyFlags = 0x2L;
        }
        // The included binding keeps its own dirty state, so it is invalidated separately.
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
        // Checked after the lock is released: pending work in the app bar counts as pending here
        // too.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports every variable id as accepted.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included app bar observes the same lifecycle owner.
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
        // Only a whole-binding change (BR._all) sets flag 0x1 and returns true to ask for a
        // rebind; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are reset under the lock before work starts, so a change that arrives during
            // the app bar rebind sets fresh flags instead of being wiped.
            mDirtyFlags = 0;
        }
        // Runs the app bar's pending bindings immediately.
        executeBindingsOn(appBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): null
    flag mapping end*/
}
