/*
 * Implements the walk-home binding for a layout with no variables or bound expressions, so binding
 * work only clears a dirty flag. The static table assigns five view IDs to slots 1 through 5 of
 * the array that mapBindings fills. Slot 0 is the root, which gives six slots. The constructor
 * passes those slots, cast to their types, to the superclass fields. It then marks the binding
 * dirty and requests a rebind, and executeBindings later resets the flag.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.mediationad.MediationBannerView;
import com.dalritix.dalritix.util.view.CommonWebView;

public class FragmentTownWalkHomeBindingImpl extends FragmentTownWalkHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has no nested bindings to resolve.
        sIncludes = null;
        // Slot numbers here must match the indexes read in the private constructor. For example,
        // mbv is put at slot 4 and read back as bindings[4].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webView, 1);
        sViewsWithIds.put(R.id.bannerContainer, 2);
        sViewsWithIds.put(R.id.lavBannerSkeleton, 3);
        sViewsWithIds.put(R.id.mbv, 4);
        sViewsWithIds.put(R.id.vAdLine, 5);
    }

    public FragmentTownWalkHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at index 0 plus the five IDs registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentTownWalkHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (LottieAnimationView) bindings[3]
            , (MediationBannerView) bindings[4]
            , (ScrollView) bindings[0]
            , (View) bindings[5]
            , (CommonWebView) bindings[1]
            );
        // The root ScrollView sits in slot 0. Clearing its tag removes the layout marker before
        // setRootTag records this binding on the root.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used. Setting it makes hasPendingBindings report true
                // until executeBindings runs.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields tracked, no observable change ever causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executing bindings only clears the dirty
            // state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
