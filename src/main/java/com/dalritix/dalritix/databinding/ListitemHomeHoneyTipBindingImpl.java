/*
 * Concrete binding for listitem_home_honey_tip. Its static tables tell mapBindings which slot of a
 * 35-element array each view lands in, and the constructor hands those slots to the abstract
 * parent in the parent's parameter order. The invalidate, pending-check, lifecycle-owner and
 * execute methods each forward to the two nested layout_honey_tip_button bindings. mDirtyFlags
 * uses bit 0 for clRandomButton, bit 1 for clLuckyRouletteButton and bit 2 for a full
 * invalidation, and every access to it is guarded by synchronized(this).
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.BR;
import com.dalritix.dalritix.R;

public class ListitemHomeHoneyTipBindingImpl extends ListitemHomeHoneyTipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 35 slots: 0 is the root, 1 and 2 are the two included button layouts, and 3 to
        // 34 are the views listed in sViewsWithIds; this count must match the 35 passed to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(35);
        // Both includes use layout_honey_tip_button and sit inside the root (slot 0); slot 1 later
        // becomes clLuckyRouletteButton and slot 2 becomes clRandomButton.
        sIncludes.setIncludes(0, 
            new String[] {"layout_honey_tip_button", "layout_honey_tip_button"},
            new int[] {1, 2},
            new int[] {com.dalritix.dalritix.R.layout.layout_honey_tip_button,
                com.dalritix.dalritix.R.layout.layout_honey_tip_button});
        // Maps each view ID to its slot; for example R.id.ab1 goes to slot 15, which the
        // constructor casts to AdvantageAttendanceBox and passes as ab1. A new view with an ID
        // needs an entry here, a larger slot count and a matching cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvHoneyTipTitle, 3);
        sViewsWithIds.put(R.id.tvMore, 4);
        sViewsWithIds.put(R.id.clAttendance, 5);
        sViewsWithIds.put(R.id.clTitleContainer, 6);
        sViewsWithIds.put(R.id.tvTitle, 7);
        sViewsWithIds.put(R.id.ivNewBadge, 8);
        sViewsWithIds.put(R.id.ivCash, 9);
        sViewsWithIds.put(R.id.tvWinnerPoint, 10);
        sViewsWithIds.put(R.id.clContentsContainer, 11);
        sViewsWithIds.put(R.id.clAttendContainer, 12);
        sViewsWithIds.put(R.id.guideline1, 13);
        sViewsWithIds.put(R.id.guideline2, 14);
        sViewsWithIds.put(R.id.ab1, 15);
        sViewsWithIds.put(R.id.ab2, 16);
        sViewsWithIds.put(R.id.ab3, 17);
        sViewsWithIds.put(R.id.clAttendFinishContainer, 18);
        sViewsWithIds.put(R.id.ivFinish, 19);
        sViewsWithIds.put(R.id.clSkeleton, 20);
        sViewsWithIds.put(R.id.clSkeleton1, 21);
        sViewsWithIds.put(R.id.vSkeleton1, 22);
        sViewsWithIds.put(R.id.vSkeleton2, 23);
        sViewsWithIds.put(R.id.vSkeleton3, 24);
        sViewsWithIds.put(R.id.vSkeleton4, 25);
        sViewsWithIds.put(R.id.vSkeleton5, 26);
        sViewsWithIds.put(R.id.clSkeleton2, 27);
        sViewsWithIds.put(R.id.vSkeleton6, 28);
        sViewsWithIds.put(R.id.vSkeleton7, 29);
        sViewsWithIds.put(R.id.vSkeleton8, 30);
        sViewsWithIds.put(R.id.clSkeleton3, 31);
        sViewsWithIds.put(R.id.vSkeleton9, 32);
        sViewsWithIds.put(R.id.vSkeleton10, 33);
        sViewsWithIds.put(R.id.vSkeleton11, 34);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the root once and fills a 35-element array by slot, which the private
     * constructor then unpacks.
     */
    public ListitemHomeHoneyTipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private ListitemHomeHoneyTipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 as the local field count, for the two nested bindings that onFieldChange
        // handles as ids 0 and 1. Arguments follow the parent constructor's order, not slot order:
        // vSkeleton1 is slot 22, and the next argument, vSkeleton10, is slot 33.
        super(bindingComponent, root, 2
            , (com.dalritix.dalritix.v2.view.main.advantage.AdvantageAttendanceBox) bindings[15]
            , (com.dalritix.dalritix.v2.view.main.advantage.AdvantageAttendanceBox) bindings[16]
            , (com.dalritix.dalritix.v2.view.main.advantage.AdvantageAttendanceBox) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.dalritix.dalritix.databinding.LayoutHoneyTipButtonBinding) bindings[1]
            , (com.dalritix.dalritix.databinding.LayoutHoneyTipButtonBinding) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[32]
            );
        // Links each nested binding to this one, so a rebind requested inside a button binding is
        // routed through this binding.
        setContainedBinding(this.clLuckyRouletteButton);
        setContainedBinding(this.clRandomButton);
        // Slot 0 is the root ConstraintLayout, kept in a private field because the parent exposes
        // no field for it; its tag is cleared after mapping.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Marks the root with this binding so it can be found from the view later; invalidateAll
        // then schedules the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 2 and replaces any earlier bits; the nested bindings are
                // invalidated directly below instead of through bits 0 and 1.
                mDirtyFlags = 0x4L;
        }
        clLuckyRouletteButton.invalidateAll();
        clRandomButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags are read under the lock; the nested bindings are asked
        // afterwards, outside it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (clLuckyRouletteButton.hasPendingBindings()) {
            return true;
        }
        if (clRandomButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This binding holds no variables: every id is reported as set and the value is not
        // stored, so a wrong id or type raises no error here.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner is passed down so the nested button bindings observe with this binding's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        clLuckyRouletteButton.setLifecycleOwner(lifecycleOwner);
        clRandomButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is clRandomButton and 1 is clLuckyRouletteButton; any other id returns
        // false, meaning no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeClRandomButton((com.dalritix.dalritix.databinding.LayoutHoneyTipButtonBinding) object, fieldId);
            case 1 :
                return onChangeClLuckyRouletteButton((com.dalritix.dalritix.databinding.LayoutHoneyTipButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeClRandomButton(com.dalritix.dalritix.databinding.LayoutHoneyTipButtonBinding ClRandomButton, int fieldId) {
        // Only a change to the whole nested binding (BR._all) sets bit 0 and asks for a rebind;
        // any specific field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeClLuckyRouletteButton(com.dalritix.dalritix.databinding.LayoutHoneyTipButtonBinding ClLuckyRouletteButton, int fieldId) {
        // Same rule as above, but for the roulette button, setting bit 1 (0x2).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // All flags are cleared before any work starts, so a change that arrives during execution
        // sets fresh bits for the next pass. There are no own views to update; only the two nested
        // bindings are executed, the roulette button first.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(clLuckyRouletteButton);
        executeBindingsOn(clRandomButton);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clRandomButton
        flag 1 (0x2L): clLuckyRouletteButton
        flag 2 (0x4L): null
    flag mapping end*/
}
