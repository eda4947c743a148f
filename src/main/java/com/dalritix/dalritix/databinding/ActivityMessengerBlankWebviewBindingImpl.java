/*
 * Concrete binding for a layout whose root ConstraintLayout includes a nested app bar binding
 * beside a web view. Its dirty-flag word has two bits: 0x1 for a change reported by appBar and 0x2
 * for a full refresh. invalidateAll sets the refresh bit and also invalidates appBar.
 * hasPendingBindings checks both this word and appBar. executeBindings clears the word and then
 * runs appBar's own bindings. Lifecycle owner changes are forwarded to appBar so the child binding
 * tracks the same owner.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.BR;
import com.dalritix.dalritix.R;

public class ActivityMessengerBlankWebviewBindingImpl extends ActivityMessengerBlankWebviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for the three slots of the bindings array. setIncludes says the view at index 0
        // holds the include named layout_common_appbar, whose binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {1},
            new int[] {R.layout.layout_common_appbar});
        sViewsWithIds = new SparseIntArray();
        // The web view takes slot 2, after the include's slot 1.
        sViewsWithIds.put(R.id.wvBlank, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMessengerBlankWebviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 covers the root at 0, the included app bar binding at 1 and the web view at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityMessengerBlankWebviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves field id 0 for appBar, which onFieldChange handles as case
        // 0.
        super(bindingComponent, root, 1
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[1]
            , (com.dalritix.dalritix.util.view.CommonWebView) bindings[2]
            );
        // Marks appBar as contained by this binding, so its rebinds are driven through this one
        // rather than scheduled on their own.
        setContainedBinding(this.appBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit mapped to no variable. Setting only it requests a full pass and
                // leaves 0x1 free to record appBar changes.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full refresh also redraws the app bar's views.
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
        // Work can be pending in appBar even when this binding's own flags are zero.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id without storing anything.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives appBar the same owner after the superclass records it.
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
    /**
     * Only BR._all marks a change. For example, flags 0x0 become 0x1 and true is returned so a
     * rebind is scheduled; any other fieldId returns false and sets nothing.
     */
    private boolean onChangeAppBar(LayoutCommonAppbarBinding AppBar, int fieldId) {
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
            // Clears both bits; this layout sets no view values itself.
            mDirtyFlags = 0;
        }
        // Runs appBar's pending bindings as part of this pass, after the flags are cleared.
        executeBindingsOn(appBar);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): null
    flag mapping end*/
}
