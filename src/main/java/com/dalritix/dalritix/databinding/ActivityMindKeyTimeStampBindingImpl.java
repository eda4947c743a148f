/*
 * Connects the mind-key timestamp screen's inflated views to a MindKeyTimeStampViewModel. The
 * constructor maps the view tree into 7 indexed slots, passes the typed views to the parent class
 * and marks everything dirty. Setting a view model sets a dirty bit and requests a rebind.
 * executeBindings then reads and clears the bits under the object's lock and, when needed, points
 * both date arrow buttons at one listener that forwards clicks to the view model. The included app
 * bar binding is invalidated, bound and given the lifecycle owner together with this one.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public class ActivityMindKeyTimeStampBindingImpl extends ActivityMindKeyTimeStampBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The tree has 7 slots; the root in slot 0 includes layout_common_appbar, and that child
        // binding is placed in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {3},
            new int[] {R.layout.layout_common_appbar});
        // Id-only views get slots 4 to 6, while slots 1 and 2 are absent here; the constructor
        // clears the tags of the root and of those two slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tlTimeStamp, 4);
        sViewsWithIds.put(R.id.tvDate, 5);
        sViewsWithIds.put(R.id.vpTimeStamp, 6);
    }
    /**
     * Created lazily in executeBindings the first time a non-null view model is bound, then reused
     * with a new target on later rebinds.
     */
    private OnClickListenerImpl viewModelOnClickListener;

    public ActivityMindKeyTimeStampBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 7-element array using the two tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMindKeyTimeStampBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; field 0 is the app bar binding, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            );
        // Registers the app bar as a child binding so that executeBindingsOn can run its pending
        // work.
        setContainedBinding(this.appBar);
        this.clMindKeyTimeStamp.setTag(null);
        this.ivDateBack.setTag(null);
        this.ivDateForward.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so that the first pass wires the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits collapse into the single
                // full-invalidation bit 0x4.
                mDirtyFlags = 0x4L;
        }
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
        // A clean parent still reports pending work if the included app bar has any.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26 is the viewModel id and is also passed to notifyPropertyChanged; any other id returns
        // false.
        if (26 == variableId) {
            setViewModel((com.dalritix.dalritix.v2.view.mindkey.timestamp.main.MindKeyTimeStampViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalritix.dalritix.v2.view.mindkey.timestamp.main.MindKeyTimeStampViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model as changed, so the next executeBindings re-wires the
            // click listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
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
        // Only fieldId 0 sets bit 0x1 and reports a change; any other property id of the app bar
        // returns false.
        if (fieldId == 0) {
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
            // Copying and clearing under the lock means a setter that runs during binding leaves
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalritix.dalritix.v2.view.mindkey.timestamp.main.MindKeyTimeStampViewModel viewModel = mViewModel;
        OnClickListenerImpl viewModelOnClickImpl = null;
        // 0x6 is the viewModel bit 0x2 or the invalidate-all bit 0x4; after invalidateAll the
        // flags are 0x4, so 0x4 & 0x6 = 4 and the listeners are set, while an app bar change alone
        // (0x1) skips this.
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // With a null view model, viewModelOnClickImpl stays null, so both arrows get
                    // a null listener below and lose their click handler.
                    viewModelOnClickImpl = ((viewModelOnClickListener == null) ? (viewModelOnClickListener = new OnClickListenerImpl()) : viewModelOnClickListener).setValue(viewModel);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.ivDateBack.setOnClickListener(viewModelOnClickImpl);
            this.ivDateForward.setOnClickListener(viewModelOnClickImpl);
        }
        // Runs the app bar's own pending bindings whatever the flags were.
        executeBindingsOn(appBar);
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dalritix.dalritix.v2.view.mindkey.timestamp.main.MindKeyTimeStampViewModel value;
        public OnClickListenerImpl setValue(com.dalritix.dalritix.v2.view.mindkey.timestamp.main.MindKeyTimeStampViewModel value) {
            this.value = value;
            // Returning null for a null target lets the caller pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Both date arrows share this one instance, so the view model receives the clicked
            // view as its argument.
            value.onClick(arg0); 
        }
    }
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor calls
     * invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
