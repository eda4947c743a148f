/*
 * Implements the dialog_shinhan_stock binding by tracking changes in a bit mask of dirty flags and
 * applying them in executeBindings. setShinhanStockInfo and invalidateAll set bits and request a
 * rebind. executeBindings later takes and clears the mask under the lock, reads the title,
 * description and image URL from the stored ShinhanStockInfo, and writes them to tvTitle, tvDone
 * and ivImage. No observable fields are tracked, so changes inside a ShinhanStockInfo reach the
 * views only when the value is set again or everything is invalidated.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public class DialogShinhanStockBindingImpl extends DialogShinhanStockBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 4);
    }
    /**
     * The ConstraintLayout root; its tag is cleared in the constructor, and it is kept only as
     * slot 0 of the bindings array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogShinhanStockBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array: slot 0 is the root, slots 1 to 3 are the views the
        // expressions write to, and slot 4 is ivClose.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogShinhanStockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order does not follow field order. Slot 4 becomes ivClose, slot 2 ivImage, slot 3
        // tvDone and slot 1 tvTitle. The local field count is 0 because no observables are
        // watched.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that were used to locate the bound views. ivClose is not listed because
        // it was found by id.
        this.ivImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDone.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // The field initializer has already set all bits, and this call narrows the mask to 0x2,
        // so the first pass of executeBindings always writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, which forces a full rebind regardless of whether a
                // ShinhanStockInfo has been set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The mask is read under the same lock that the setters use, so a flag set on another
            // thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 21 is the only variable id accepted; any other id leaves the binding unchanged and
        // returns false.
        if (21 == variableId) {
            setShinhanStockInfo((com.dalritix.dalritix.v2.data.model.lotto.shinhan.ShinhanStockInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShinhanStockInfo(@Nullable com.dalritix.dalritix.v2.data.model.lotto.shinhan.ShinhanStockInfo ShinhanStockInfo) {
        // The field is written before the flag is set, so when executeBindings later snapshots the
        // flags it reads the new value.
        this.mShinhanStockInfo = ShinhanStockInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        // Schedules a rebind rather than updating the views immediately; several calls before the
        // rebind collapse into one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since this binding registers no observable fields whose changes it would
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the mask inside the lock, so flags set while the views are being
        // written are kept for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String shinhanStockInfoDescription = null;
        com.dalritix.dalritix.v2.data.model.lotto.shinhan.ShinhanStockInfo shinhanStockInfo = mShinhanStockInfo;
        java.lang.String shinhanStockInfoTitle = null;
        java.lang.String shinhanStockInfoImageUrl = null;

        // 0x3 covers both flags. After only setShinhanStockInfo, the mask is 0x1 and 0x1 & 0x3 is
        // non-zero, so the values are read and written. After invalidateAll, 0x2 passes the same
        // test.
        if ((dirtyFlags & 0x3L) != 0) {



                // If the stored value is null, all three locals stay null, and the views below are
                // handed null text and a null URL.
                if (shinhanStockInfo != null) {
                    // read shinhanStockInfo.description
                    shinhanStockInfoDescription = shinhanStockInfo.getDescription();
                    // read shinhanStockInfo.title
                    shinhanStockInfoTitle = shinhanStockInfo.getTitle();
                    // read shinhanStockInfo.imageUrl
                    shinhanStockInfoImageUrl = shinhanStockInfo.getImageUrl();
                }
        }
        // tvDone receives the description and tvTitle the title, each through
        // TextViewBindingAdapter.setText.
        if ((dirtyFlags & 0x3L) != 0) {

            com.dalritix.dalritix.v2.extension.BindingAdapterKt.loadUrl(this.ivImage, shinhanStockInfoImageUrl, null, null, null, null, null, null, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDone, shinhanStockInfoDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, shinhanStockInfoTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shinhanStockInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
