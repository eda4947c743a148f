/*
 * Concrete header binding that maps the inflated view tree into the base class fields and keeps
 * the check-box image in step with the item's selected state. The constructor collects the views
 * into an index array, and invalidateAll then schedules a first bind. setItem and setVariable mark
 * the item dirty and request another bind. executeBindings reads and clears the dirty bits under
 * the object lock. If a relevant bit was set, it passes item.isSelected() to setSelectedView for
 * ivCheckBox. It updates no other view.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.data.model.mindkey.healing.HealingNotification;

public class ListitemMindKeyHealingNotificationHeaderBindingImpl extends ListitemMindKeyHealingNotificationHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array. Slots 0 and 1, the root and the
        // check box, are not in this map; mapBindings fills them from the layout's binding tags.
        // That gives the 12 slots, indices 0 through 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvRemainingTime, 2);
        sViewsWithIds.put(R.id.tvRemainingTimeDesc, 3);
        sViewsWithIds.put(R.id.clSelectedAll, 4);
        sViewsWithIds.put(R.id.tvSelectedAll, 5);
        sViewsWithIds.put(R.id.tvEmpty, 6);
        sViewsWithIds.put(R.id.flOffAll, 7);
        sViewsWithIds.put(R.id.tvOffAll, 8);
        sViewsWithIds.put(R.id.vAllLine, 9);
        sViewsWithIds.put(R.id.flOnAll, 10);
        sViewsWithIds.put(R.id.tvOnAll, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListitemMindKeyHealingNotificationHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ListitemMindKeyHealingNotificationHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks a view by slot, for example clSelectedAll from slot 4 and ivCheckBox
        // from slot 1, matching the IDs above. The 0 means no observable fields are watched.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[9]
            );
        // Clears the tags mapBindings used to locate these two views. setRootTag then tags the
        // root with this binding, so a later bind on that view can find it.
        this.ivCheckBox.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the mDirtyFlags initializer, replacing its all-ones value with 0x2 and
        // scheduling the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh bit. Because this is a plain assignment, any pending
                // item bit is folded into the one refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether item or full refresh, means executeBindings still has work to
            // do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the variable ID this binding uses for item. Any other ID is ignored and reported
        // as not set by returning false. The cast throws if variable is not a HealingNotification.
        if (12 == variableId) {
            setItem((com.dalritix.dalritix.v2.data.model.mindkey.healing.HealingNotification) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable HealingNotification Item) {
        this.mItem = Item;
        synchronized(this) {
            // Sets bit 0x1 under the lock so executeBindings sees the change. Observers of
            // property 12 are then notified and a rebind is requested.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags in one locked step. A setItem that arrives while the
        // views are updating sets a fresh bit and causes another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean item_isSelected = false;
        com.dalritix.dalritix.v2.data.model.mindkey.healing.HealingNotification item = mItem;

        // 0x3 covers both bits: a new item or a full refresh. With a null item, item_isSelected
        // stays false, so setSelectedView receives false.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.isSelected
                    item_isSelected = item.isSelected();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setSelectedView(this.ivCheckBox, item_isSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
