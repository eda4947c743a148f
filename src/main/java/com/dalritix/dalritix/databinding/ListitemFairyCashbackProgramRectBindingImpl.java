/*
 * Fills a cashback program list row: the program's business image goes into ivProgramImg through
 * circleImage, its business name into tvProgramName, and its amount and unit, joined by a space,
 * into tvComission. Setters record changes as bits in mDirtyFlags under the instance lock and
 * request a rebind. executeBindings later takes and clears those bits and pushes values to the
 * views only when the program bit or the invalidate bit is set. The view variable is stored but
 * never read while binding.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public class ListitemFairyCashbackProgramRectBindingImpl extends ListitemFairyCashbackProgramRectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // ivCash has no binding expression, so it is found by its id and stored in slot 4 of the
        // five-slot array; slot 0 is the root and slots 1 to 3 are the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivCash, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListitemFairyCashbackProgramRectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListitemFairyCashbackProgramRectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.ivProgramImg.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvComission.setTag(null);
        this.tvProgramName.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with the 0x4 invalidate bit and schedules the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because executeBindings treats the 0x4 bit like a
                // program change through its 0x5 mask.
                mDirtyFlags = 0x4L;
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
        if (2 == variableId) {
            // Id 2 goes to the program setter and 25 to the view setter; any other id returns
            // false, so the caller learns this layout does not declare it.
            setCashbackProgram((com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram) variable);
        }
        else if (25 == variableId) {
            setView((com.dalritix.dalritix.v2.view.fairy.main.cashbackgrid.FairyCashbackGridFragment) variable);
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
            // Sets the program bit so the next pass refreshes all three bound views;
            // notifyPropertyChanged(2) then tells property listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable com.dalritix.dalritix.v2.view.fairy.main.cashbackgrid.FairyCashbackGridFragment View) {
        // No dirty bit and no rebind, since executeBindings never reads this value.
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the constructor passes 0 as the local field
        // count.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags inside the lock means a setter that runs during this
            // pass leaves fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String cashbackProgramAmount = null;
        java.lang.String cashbackProgramUnitStr = null;
        com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram cashbackProgram = mCashbackProgram;
        java.lang.String cashbackProgramBusinessName = null;
        java.lang.String cashbackProgramBusinessImageUrl = null;
        java.lang.String cashbackProgramCashbackAmount = null;

        // 0x5 is the program bit 0x1 plus the invalidate bit 0x4; flags of 0x2 from setting only
        // the view give 0x2 & 0x5 = 0, so no view is touched.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null program every local stays null and null is handed to the image and
                // text adapters.
                if (cashbackProgram != null) {
                    // read cashbackProgram.businessName
                    cashbackProgramBusinessName = cashbackProgram.getBusinessName();
                    // read cashbackProgram.unitStr
                    cashbackProgramUnitStr = cashbackProgram.getUnitStr();
                    // read cashbackProgram.businessImageUrl
                    cashbackProgramBusinessImageUrl = cashbackProgram.getBusinessImageUrl();
                    // read cashbackProgram.amount
                    cashbackProgramAmount = cashbackProgram.getAmount();
                }


                // read String.format("%s %s", cashbackProgram.getAmount(), cashbackProgram.getUnitStr())
                cashbackProgramCashbackAmount = java.lang.String.format("%s %s", cashbackProgramAmount, cashbackProgramUnitStr);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.dalritix.dalritix.v2.extension.BindingAdapterKt.circleImage(this.ivProgramImg, cashbackProgramBusinessImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvComission, cashbackProgramCashbackAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgramName, cashbackProgramBusinessName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cashbackProgram
        flag 1 (0x2L): view
        flag 2 (0x4L): null
    flag mapping end*/
}
