/*
 * Fills a simple info row from a cashback program: the business image goes into ivProductImg
 * through circleImage and the business name into tvProductName, while cbSelect is only located,
 * never bound. setCashbackProgram stores the program, sets bit 0x1 under the instance lock and
 * requests a rebind, and invalidateAll sets bit 0x2. executeBindings takes and clears the bits,
 * then updates both views whenever either bit was set.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public class ListitemFairyCashbackSimpleInfoBindingImpl extends ListitemFairyCashbackSimpleInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // cbSelect has no binding expression, so it is found by id and stored in slot 3 of the
        // four-slot array; slot 0 is the root and slots 1 and 2 are the bound views.
        sViewsWithIds.put(R.id.cbSelect, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListitemFairyCashbackSimpleInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListitemFairyCashbackSimpleInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.ivProductImg.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvProductName.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with the invalidate bit and schedules the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only id 2, the program, is known here; any other id returns false.
        if (2 == variableId) {
            setCashbackProgram((com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCashbackProgram(@Nullable com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram CashbackProgram) {
        this.mCashbackProgram = CashbackProgram;
        synchronized(this) {
            // This bit makes the next pass re-read both the image URL and the name.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the constructor passes 0 as the local field
        // count.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock lets a setter called mid-pass leave its bits for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram cashbackProgram = mCashbackProgram;
        java.lang.String cashbackProgramBusinessName = null;
        java.lang.String cashbackProgramBusinessImageUrl = null;

        // 0x3 covers the program bit 0x1 and the invalidate bit 0x2, so any recorded change
        // triggers a refresh; a null program leaves both values null and null is passed to the
        // adapters.
        if ((dirtyFlags & 0x3L) != 0) {

                if (cashbackProgram != null) {
                    // read cashbackProgram.businessName
                    cashbackProgramBusinessName = cashbackProgram.getBusinessName();
                    // read cashbackProgram.businessImageUrl
                    cashbackProgramBusinessImageUrl = cashbackProgram.getBusinessImageUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.dalritix.dalritix.v2.extension.BindingAdapterKt.circleImage(this.ivProductImg, cashbackProgramBusinessImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductName, cashbackProgramBusinessName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cashbackProgram
        flag 1 (0x2L): null
    flag mapping end*/
}
