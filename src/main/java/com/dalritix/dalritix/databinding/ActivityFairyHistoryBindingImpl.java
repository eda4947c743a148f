/*
 * Binds the cashback history screen, whose content container holds three included section layouts,
 * alongside an included app bar and a pull-to-refresh view. Static tables map the root (slot 0),
 * the container (slot 1), the four includes (slots 2 to 5) and the refresh view (slot 6) for
 * mapBindings, and the private constructor casts each slot into the superclass fields. Each of the
 * four children owns one bit of the dirty mask, and bit 0x10 marks a full invalidate.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each act on this
 * binding first and then reach every child, so a child added later must be handled in each of
 * them.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityFairyHistoryBindingImpl extends ActivityFairyHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots in all, matching the count passed to mapBindings in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The app bar is included directly under the root in slot 0, so clParent is the root view.
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {2},
            new int[] {com.dalritix.dalritix.R.layout.layout_common_appbar});
        // The three sections are included under slot 1, the inner container, and fill slots 3, 4
        // and 5 in the order listed; the constructor casts those slots to matching types, so the
        // order here and there must agree.
        sIncludes.setIncludes(1, 
            new String[] {"layout_fairy_cashback_history_cash_info", "layout_fairy_cashback_history_detail", "layout_fairy_cashback_history_notice"},
            new int[] {3, 4, 5},
            new int[] {com.dalritix.dalritix.R.layout.layout_fairy_cashback_history_cash_info,
                com.dalritix.dalritix.R.layout.layout_fairy_cashback_history_detail,
                com.dalritix.dalritix.R.layout.layout_fairy_cashback_history_notice});
        sViewsWithIds = new android.util.SparseIntArray();
        // The refresh view is the only view with an id and no include, so it takes the last slot,
        // 6.
        sViewsWithIds.put(com.dalritix.dalritix.R.id.spfPullRefresh, 6);
    }

    private long mDirtyFlags = -1L;

    public ActivityFairyHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the layout once into a seven-element array that the private constructor then reads
        // by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityFairyHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, one per included binding, numbered 0 to 3
        // in onFieldChange.
        super(bindingComponent, root, 4
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.dalritix.dalritix.databinding.LayoutFairyCashbackHistoryCashInfoBinding) bindings[3]
            , (com.dalritix.dalritix.databinding.LayoutFairyCashbackHistoryDetailBinding) bindings[4]
            , (com.dalritix.dalritix.databinding.LayoutFairyCashbackHistoryNoticeBinding) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            );
        // Each included binding is registered as a child so its changes come back through
        // onFieldChange under its local field id.
        setContainedBinding(this.appBar);
        this.clContainer.setTag(null);
        this.clParent.setTag(null);
        setContainedBinding(this.layoutHistoryCashInfo);
        setContainedBinding(this.layoutHistoryDetail);
        setContainedBinding(this.layoutHistoryNotice);
        setRootTag(root);
        // Marks everything pending so the first pass binds all four children without any outside
        // trigger.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is bit 4, the flag with no field behind it; it overwrites earlier bits, and
                // each child is then invalidated so it rebinds too.
                mDirtyFlags = 0x10L;
        }
        appBar.invalidateAll();
        layoutHistoryCashInfo.invalidateAll();
        layoutHistoryDetail.invalidateAll();
        layoutHistoryNotice.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // If only the notice section changed, mDirtyFlags is 0x4 and this returns true without
            // asking any child.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are asked one at a time and the first one with pending work ends the check.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        if (layoutHistoryCashInfo.hasPendingBindings()) {
            return true;
        }
        if (layoutHistoryDetail.hasPendingBindings()) {
            return true;
        }
        if (layoutHistoryNotice.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
        // Gives each included binding the same owner so every section follows the screen's
        // lifecycle.
        layoutHistoryCashInfo.setLifecycleOwner(lifecycleOwner);
        layoutHistoryDetail.setLifecycleOwner(lifecycleOwner);
        layoutHistoryNotice.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids do not follow slot order: notice is 2 and detail is 3, matching bits 0x4 and
        // 0x8, while the constructor fills detail first.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
            case 1 :
                return onChangeLayoutHistoryCashInfo((com.dalritix.dalritix.databinding.LayoutFairyCashbackHistoryCashInfoBinding) object, fieldId);
            case 2 :
                return onChangeLayoutHistoryNotice((com.dalritix.dalritix.databinding.LayoutFairyCashbackHistoryNoticeBinding) object, fieldId);
            case 3 :
                return onChangeLayoutHistoryDetail((com.dalritix.dalritix.databinding.LayoutFairyCashbackHistoryDetailBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
        // Only fieldId 0 marks the child's bit and returns true to request a rebind; any other id
        // leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutHistoryCashInfo(com.dalritix.dalritix.databinding.LayoutFairyCashbackHistoryCashInfoBinding LayoutHistoryCashInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutHistoryNotice(com.dalritix.dalritix.databinding.LayoutFairyCashbackHistoryNoticeBinding LayoutHistoryNotice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutHistoryDetail(com.dalritix.dalritix.databinding.LayoutFairyCashbackHistoryDetailBinding LayoutHistoryDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the children run, so a change that arrives during the
            // pass is kept for the next one.
            mDirtyFlags = 0;
        }
        // Children rebind in slot order: app bar, cash info, detail, notice.
        executeBindingsOn(appBar);
        executeBindingsOn(layoutHistoryCashInfo);
        executeBindingsOn(layoutHistoryDetail);
        executeBindingsOn(layoutHistoryNotice);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so any id is reported as handled and the value is
        // ignored.
        return true;
    }
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): layoutHistoryCashInfo
        flag 2 (0x4L): layoutHistoryNotice
        flag 3 (0x8L): layoutHistoryDetail
        flag 4 (0x10L): null
    flag mapping end*/
}
