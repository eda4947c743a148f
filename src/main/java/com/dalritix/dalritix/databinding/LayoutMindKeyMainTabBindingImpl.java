/*
 * Binds a main-tab layout to one MainTab item, showing its title in a TextView and passing its
 * icon id to an image-loading adapter for the ImageView. setItem, or setVariable with the item id,
 * stores the item, marks bit 0x1 dirty and schedules a rebind. executeBindings then reads the item
 * and writes both views. The constructor's invalidateAll sets 0x3, so the first pass runs even
 * before any item is given.
 */
package com.dalritix.dalritix.databinding;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import androidx.databinding.ViewDataBinding;
@SuppressWarnings("unchecked")
public class LayoutMindKeyMainTabBindingImpl extends LayoutMindKeyMainTabBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dalritix.dalritix.R.id.ivIcon, 1);
        // Slot 0 is the root, so ivIcon and tvTitle take slots 1 and 2 and mapBindings needs 3.
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvTitle, 2);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public LayoutMindKeyMainTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutMindKeyMainTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x3 covers both the item bit 0x1 and the full-refresh bit 0x2, so the next pass
                // re-runs every binding expression.
                mDirtyFlags = 0x3L;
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
                // Only the item variable id is accepted. A non-MainTab object under that id makes
                // the cast throw ClassCastException, and any other id returns false.
                if (com.dalritix.dalritix.BR.item == variableId) {
            setItem((com.dalritix.dalritix.v2.view.mindkey.model.MainTab) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.dalritix.dalritix.v2.view.mindkey.model.MainTab item) {
        this.mItem = item;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses to read and clear the flags.
            // A change made after a pass has taken its flags is therefore kept for the next pass
            // rather than lost.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the item property are told before the rebind is queued.
        notifyPropertyChanged(com.dalritix.dalritix.BR.item);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is read once into a local, so both views get values from the same object for
        // this pass.
        com.dalritix.dalritix.v2.view.mindkey.model.MainTab item = mItem;
        java.lang.String itemTitle = null;
        int itemIconId = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item the title stays null and the icon id stays 0, and those
                // defaults are still passed to the views below.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.iconId
                    itemIconId = item.getIconId();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.dalritix.dalritix.v2.extension.BindingAdapterKt.loadImageResource(this.ivIcon, itemIconId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemTitle);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
