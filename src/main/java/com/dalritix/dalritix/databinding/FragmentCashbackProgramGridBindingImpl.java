/*
 * Binds a layout whose root holds an included error-page layout and a RecyclerView. The binding
 * owns the included LayoutFairyCategoryErrorOccuredBinding: it registers it as contained, watches
 * it as local field 0, and forwards invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings to it. When the included binding reports a whole-object change, dirty bit 0x1 is
 * set and true is returned so that a rebind follows. Bit 0x2 serves as the invalidate-all bit.
 */
package com.dalritix.dalritix.databinding;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import androidx.databinding.ViewDataBinding;
@SuppressWarnings("unchecked")
public class FragmentCashbackProgramGridBindingImpl extends FragmentCashbackProgramGridBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 3 matches the bindings array. Entry 0 says the root view, slot 0, contains the
        // include tagged layout_fairy_category_error_occured, and that include's binding is placed
        // in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"layout_fairy_category_error_occured"},
            new int[] {1},
            new int[] {com.dalritix.dalritix.R.layout.layout_fairy_category_error_occured});
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView takes slot 2, right after the include's slot 1; mapBindings is called
        // with 3, so slots 0 to 2 exist.
        sViewsWithIds.put(com.dalritix.dalritix.R.id.rvCashbackProgram, 2);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentCashbackProgramGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentCashbackProgramGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field id 0 for the included binding, which case 0 in
        // onFieldChange matches.
        super(bindingComponent, root, 1
            , (com.dalritix.dalritix.databinding.LayoutFairyCategoryErrorOccuredBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Marking layoutErrorPage as contained in this binding routes its rebind requests through
        // this one, so both update in one pass.
        setContainedBinding(this.layoutErrorPage);
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x3 sets both bits, 0x1 for the included binding and 0x2 for invalidate-all. The
                // included binding is invalidated as well, so its own views refresh on the next
                // pass.
                mDirtyFlags = 0x3L;
        }
        layoutErrorPage.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because executeBindings is
        // what runs it.
        if (layoutErrorPage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Every call returns false, because this layout declares no variables to set.
        variableSet = false;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same owner is passed down, so the included layout observes with the same lifecycle
        // as this one.
        layoutErrorPage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutErrorPage((com.dalritix.dalritix.databinding.LayoutFairyCategoryErrorOccuredBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutErrorPage(com.dalritix.dalritix.databinding.LayoutFairyCategoryErrorOccuredBinding LayoutErrorPage, int fieldId) {
        // Only BR._all, the id for a whole-object change, sets bit 0x1 and returns true; any other
        // field id returns false and schedules nothing.
        if (fieldId == com.dalritix.dalritix.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared before the included binding is run, so a change it reports
            // during its pass sets a fresh bit for the next rebind.
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(layoutErrorPage);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
