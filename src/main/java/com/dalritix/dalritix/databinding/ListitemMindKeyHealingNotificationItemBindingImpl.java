/*
 * Concrete notification-row binding that copies four values from the bound HealingNotification
 * onto the row's views. The constructor maps the inflated views into a ten-slot array, passes them
 * to the base class and requests a first bind through invalidateAll. setItem and setVariable set a
 * dirty bit and request a rebind. executeBindings then takes and clears the bits under the lock
 * and reads name, displayDaysText, isSelected and isTurnedOn once. It sets the two texts, applies
 * isSelected to the check box, and applies isTurnedOn to the dot and four text views through
 * setSelectedView.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.data.model.mindkey.healing.HealingNotification;

public class ListitemMindKeyHealingNotificationItemBindingImpl extends ListitemMindKeyHealingNotificationItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only three views are looked up by ID, at slots 7 to 9. Slots 0 to 6 hold the root and
        // six views that mapBindings finds by their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clHealingNotification, 7);
        sViewsWithIds.put(R.id.scNotification, 8);
        sViewsWithIds.put(R.id.vSwitchClick, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListitemMindKeyHealingNotificationItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ListitemMindKeyHealingNotificationItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the tags, not the parameter order: ivCheckBox 1, tvMidDay 2, tvTime
        // 3, tvSelectedDay 4, ivDot 5, tvName 6.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.SwitchCompat) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[9]
            );
        // Clears the mapping tags on the six tagged views and the root. The root is then tagged
        // with this binding by setRootTag.
        this.ivCheckBox.setTag(null);
        this.ivDot.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMidDay.setTag(null);
        this.tvName.setTag(null);
        this.tvSelectedDay.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment, so any pending item bit is replaced; the full refresh covers
                // it anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero flags mean a refresh is queued that executeBindings has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ID 12 reaches setItem. Other IDs leave the binding unchanged and return false, and
        // a value of the wrong type makes the cast throw.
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
            // Bit 0x1 marks the item as changed. notifyPropertyChanged(12) informs registered
            // callbacks before the rebind is requested.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The row watches no observable fields, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags together means an item set during this pass re-marks the
        // binding for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemDisplayDaysText = null;
        boolean itemIsSelected = false;
        java.lang.String itemName = null;
        boolean itemIsTurnedOn = false;
        com.dalritix.dalritix.v2.data.model.mindkey.healing.HealingNotification item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item every value keeps its default: both texts are set to null and
                // false is passed for every selected state.
                if (item != null) {
                    // read item.displayDaysText
                    itemDisplayDaysText = item.getDisplayDaysText();
                    // read item.isSelected
                    itemIsSelected = item.isSelected();
                    // read item.name
                    itemName = item.getName();
                    // read item.isTurnedOn
                    itemIsTurnedOn = item.isTurnedOn();
                }
        }
        // For example, an item that is selected but turned off gives the check box true and gives
        // ivDot, tvMidDay, tvName, tvSelectedDay and tvTime false. tvTime and tvMidDay get only
        // the state here, never text.
        if ((dirtyFlags & 0x3L) != 0) {
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setSelectedView(this.ivCheckBox, itemIsSelected);
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setSelectedView(this.ivDot, itemIsTurnedOn);
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setSelectedView(this.tvMidDay, itemIsTurnedOn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, itemName);
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setSelectedView(this.tvName, itemIsTurnedOn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSelectedDay, itemDisplayDaysText);
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setSelectedView(this.tvSelectedDay, itemIsTurnedOn);
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setSelectedView(this.tvTime, itemIsTurnedOn);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
