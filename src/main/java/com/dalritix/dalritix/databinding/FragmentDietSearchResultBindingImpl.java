/*
 * Binds the diet search result layout by mapping the root ConstraintLayout and seven id-tagged
 * child views (a list, a loading panel with animation and title, an error panel with icon and
 * title) once, at construction. The view model can arrive through setVm or setVariable, but setVm
 * only stores it, so no view is updated from it. executeBindings just clears the dirty flags set
 * by the initial value and by invalidateAll, which makes hasPendingBindings report false after
 * each rebind.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalritix.dalritix.R;

public class FragmentDietSearchResultBindingImpl extends FragmentDietSearchResultBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, and the SparseIntArray maps each child view id to its
        // slot in the bindings array; slot 0 is the root, read below.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv, 1);
        sViewsWithIds.put(R.id.clLoading, 2);
        sViewsWithIds.put(R.id.lavLoading, 3);
        sViewsWithIds.put(R.id.tvLoadingTitle, 4);
        sViewsWithIds.put(R.id.clError, 5);
        sViewsWithIds.put(R.id.ivErrorIcon, 6);
        sViewsWithIds.put(R.id.tvErrorTitle, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentDietSearchResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has eight slots: index 0 for the root and 1 to 7 for the ids listed above, so
        // its size must exceed the largest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentDietSearchResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which matches onFieldChange always
        // returning false; each cast picks one slot, for example bindings[5] is the clError view
        // and bindings[1] the rv list.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later, then
        // marks everything dirty and schedules a first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (27 == variableId) {
            setVm((com.dalritix.dalritix.v2.view.healthCare.search.fragments.result.DietSearchResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dalritix.dalritix.v2.view.healthCare.search.fragments.result.DietSearchResultViewModel Vm) {
        // Only stores the view model: no dirty flag is set and no rebind is requested, so a new
        // model changes nothing on screen here.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
