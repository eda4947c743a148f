/*
 * Concrete binding for activity_community_main. The constructor maps the view tree into a
 * five-slot array: slot 0 is the ConstraintLayout root, slot 1 the included app bar binding, and
 * slots 2 to 4 the refresh layout, web view and banner. It registers the app bar as a contained
 * binding so that it is rebound along with this one. The app bar is the only observed field (local
 * id 0), and its changes, invalidation, pending state and lifecycle owner are all forwarded
 * through this class. No variables are accepted, so executeBindings only clears the flags and runs
 * the app bar's bindings.
 */
package com.dalritix.dalritix.databinding;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import androidx.databinding.ViewDataBinding;
@SuppressWarnings("unchecked")
public class ActivityCommunityMainBindingImpl extends ActivityCommunityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: the root, the include, and the three views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Declares that the view in slot 0 holds an include of layout_common_appbar, whose binding
        // is stored in slot 1.
        sIncludes.setIncludes(0,
            new String[] {"layout_common_appbar"},
            new int[] {1},
            new int[] {com.dalritix.dalritix.R.layout.layout_common_appbar});
        // Slots 2 to 4 go to the views with ids, in the order put here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dalritix.dalritix.R.id.srlCommunityMain, 2);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.wvCommunityMain, 3);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.mbv, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityCommunityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityCommunityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the one observed local field, the app bar. Arguments follow the parent
        // constructor's order, not slot order: the banner is slot 4 but comes before the refresh
        // layout in slot 2.
        super(bindingComponent, root, 1
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[1]
            , (com.dalritix.dalritix.util.mediationad.MediationBannerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (com.dalritix.dalritix.util.view.CommonWebView) bindings[3]
            );
        // Registers appBar as a contained binding, so the base class observes it as local field 0
        // and reports its changes to onFieldChange.
        setContainedBinding(this.appBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x3 sets both bits: 0x1, the app bar's change bit, and 0x2, which only this
                // method sets.
                mDirtyFlags = 0x3L;
        }
        // Also invalidates the included binding, so a full rebind reaches the app bar's own views.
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
        // Clear flags here are not enough on their own; pending work in the app bar still counts.
        // For example, flags of 0 with a dirty appBar returns true.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on so that the app bar's observers follow the same lifecycle.
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the app bar, the only field registered by the constructor.
                return onChangeAppBar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true, which tells the base
        // class to schedule a rebind. Any other field id returns false and leaves the flags
        // unchanged.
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
        // Flags are taken and cleared before the app bar runs, so a change the app bar reports
        // during its own pass sets a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(appBar);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
