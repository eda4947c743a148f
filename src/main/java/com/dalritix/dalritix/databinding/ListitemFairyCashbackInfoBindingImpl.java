/*
 * Implements the cashback info row binding by tracking which inputs changed in a dirty-flag
 * bitmask and writing the views only when a rebind runs. Setting a CashbackProgram stores it,
 * marks bit 1, notifies listeners and requests a rebind. invalidateAll instead marks bit 2.
 * executeBindings takes a snapshot of the flags and clears them under a lock. If either bit was
 * set, it reads the program's name, amount and image URL and pushes them into the three views. The
 * object's own monitor guards every read and write of mDirtyFlags.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram;
import com.dalritix.dalritix.v2.extension.BindingAdapterKt;

public class ListitemFairyCashbackInfoBindingImpl extends ListitemFairyCashbackInfoBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit value 1 means the program changed and bit value 2 means a full invalidate;
     * executeBindings reacts to the mask 3, that is either one.
     */
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public ListitemFairyCashbackInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the four views of the layout into an array, indexed 0 for the root
        // and 1 to 3 for the image, name and commission views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ListitemFairyCashbackInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The commission view is taken from index 3 and the product name from index 2, which
        // matches the order the layout's views were mapped in.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        mDirtyFlags = -1L;
        // The tags are cleared after mapping, so those views carry no binding tag afterwards;
        // setRootTag then tags the root with this binding.
        this.ivProductImg.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        this.tvMaxCommission.setTag(null);
        this.tvProductName.setTag(null);
        setRootTag(root);
        // Makes the first rebind update every view even before any program is set, so they start
        // out showing null values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns 2 rather than OR-ing it in, which drops a pending program flag; since
            // executeBindings checks the mask 3, either bit still causes a full update.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are tracked (the local field count is 0), so
        // no field change can mark the binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 2 is routed to setCashbackProgram, the same id used in
        // notifyPropertyChanged; any other id is rejected with false.
        if (2 == variableId) {
            setCashbackProgram((CashbackProgram) variable);
            return true;
        }
        return false;
    }

    @Override // com.dalritix.dalritix.databinding.ListitemFairyCashbackInfoBinding
    public void setCashbackProgram(CashbackProgram CashbackProgram) {
        this.mCashbackProgram = CashbackProgram;
        synchronized (this) {
            // OR-ing in bit 1 keeps any invalidate flag that is already pending.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String str;
        String str2;
        String imageUrl = null;
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so a setter that runs during
            // the rest of this method marks the binding dirty again and triggers another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CashbackProgram cashbackProgram = this.mCashbackProgram;
        String commision = null;
        if ((dirtyFlags & 3) != 0) {
            if (cashbackProgram != null) {
                String businessName = cashbackProgram.getBusinessName();
                String amount = cashbackProgram.getAmount();
                String img = cashbackProgram.getBusinessImageUrl();
                str = businessName;
                str2 = amount;
                imageUrl = img;
            } else {
                str = null;
                str2 = null;
            }
            // The commission text is built from the format string even when the program is null,
            // with a null amount as the argument.
            commision = this.tvMaxCommission.getResources().getString(R.string.fairy_max_commision, str2);
        } else {
            // When neither flag is set, nothing below writes to the views, so these default values
            // are never used.
            str = null;
        }
        if ((dirtyFlags & 3) != 0) {
            // A null program clears the image, the name and the commission views at the same time,
            // because imageUrl and str stay null.
            BindingAdapterKt.circleImage(this.ivProductImg, imageUrl);
            TextViewBindingAdapter.setText(this.tvMaxCommission, commision);
            TextViewBindingAdapter.setText(this.tvProductName, str);
        }
    }
}
