/*
 * Binds one cashback transaction to a list row. setItemData stores the transaction and marks it
 * dirty. The data binding framework later calls executeBindings, which copies the order id,
 * business name, point amount, status text and colour, and two formatted date strings into six
 * TextViews. The setter and the binder share mItemData and the mDirtyFlags bitmask, and every
 * setter and the binder change that bitmask under the instance lock. The constructor assigns every
 * view before calling invalidateAll, so the first binding pass sees all fields set.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;

public class ListitemFairyCashbackTransactionBindingImpl extends ListitemFairyCashbackTransactionBinding {

    /**
     * Null means this layout maps no included sub-layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry only an id and no binding expression go to array slots 7 to 11. The
        // root and the six bound TextViews fill slots 0 to 6 from their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clTransactionInfo, 7);
        sViewsWithIds.put(R.id.clShowDetail, 8);
        sViewsWithIds.put(R.id.tvViewDetail, 9);
        sViewsWithIds.put(R.id.ivArrowRight, 10);
        sViewsWithIds.put(R.id.ivCopy, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the root once and fills a 12-element array, one slot for each index 0 to
     * 11 used by the private constructor.
     */
    public ListitemFairyCashbackTransactionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ListitemFairyCashbackTransactionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed because no observable object is watched. Each cast fixes
        // which slot becomes which view, so a wrong slot number binds the wrong view or throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The layout tags are needed only to find views during mapping, so they are cleared once
        // the views are held.
        this.mboundView0.setTag(null);
        this.tvBusinessName.setTag(null);
        this.tvCash.setTag(null);
        this.tvExpectedDate.setTag(null);
        this.tvOrderId.setTag(null);
        this.tvPurchaseDate.setTag(null);
        this.tvStatus.setTag(null);
        setRootTag(root);
        // This call comes last so the first binding pass runs only after every view field is
        // assigned.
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
        // 13 is the generated id of the itemData variable
        if (13 == variableId) {
            setItemData((com.dalritix.dalritix.v2.data.model.fairy.transaction.Transaction) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemData(@Nullable com.dalritix.dalritix.v2.data.model.fairy.transaction.Transaction ItemData) {
        this.mItemData = ItemData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A setItemData that arrives during this
        // pass then sets a fresh bit and schedules another pass, so the change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults remain when itemData or its status is null: point 0, strings null and
        // colour resource 0.
        int itemDataPoint = 0;
        com.dalritix.dalritix.v2.data.model.fairy.transaction.Transaction itemData = mItemData;
        java.lang.String itemDataOrderId = null;
        java.lang.String itemDataStatusValue = null;
        java.lang.String itemDataBusinessName = null;
        com.dalritix.dalritix.v2.data.model.fairy.transaction.TransactionStatus itemDataStatus = null;
        java.lang.String itemDataFormattedPaymentDateYYMMDD = null;
        int MboundView0ColortvStatusItemDataStatusColorRes = 0;
        java.lang.String itemDataAccrualDueDate = null;
        java.lang.String textViewResourcesgetStringFairyPurchaseDate = null;
        java.lang.String textViewResourcesgetStringFairyCashExpectedDate = null;

        // 0x3 covers both flags. For example, after invalidateAll the flags are 0x2, and 0x2 & 0x3
        // = 2, so the values are recomputed even when no item has been set.
        if ((dirtyFlags & 0x3L) != 0) {



                if (itemData != null) {
                    // read itemData.point
                    itemDataPoint = itemData.getPoint();
                    // read itemData.orderId
                    itemDataOrderId = itemData.getOrderId();
                    // read itemData.status
                    itemDataStatus = itemData.getStatus();
                    // read itemData.businessName
                    itemDataBusinessName = itemData.getBusinessName();
                    // read itemData.formattedPaymentDateYYMMDD
                    itemDataFormattedPaymentDateYYMMDD = itemData.getFormattedPaymentDateYYMMDD();
                    // read itemData.accrualDueDate
                    itemDataAccrualDueDate = itemData.getAccrualDueDate();
                }


                // Status is read only from a non-null item, so a missing item and a missing status
                // both fall back to null text and resource 0.
                if (itemDataStatus != null) {
                    // read itemData.status.value
                    itemDataStatusValue = itemDataStatus.getValue();
                    // read itemData.status.colorRes
                    MboundView0ColortvStatusItemDataStatusColorRes = itemDataStatus.getColorRes();
                }


                // read tvPurchaseDate.getResources().getString(R.string.fairy_purchase_date, itemData.formattedPaymentDateYYMMDD)
                textViewResourcesgetStringFairyPurchaseDate = tvPurchaseDate.getResources().getString(R.string.fairy_purchase_date, itemDataFormattedPaymentDateYYMMDD);
                // read tvExpectedDate.getResources().getString(R.string.fairy_cash_expected_date, itemData.accrualDueDate)
                textViewResourcesgetStringFairyCashExpectedDate = tvExpectedDate.getResources().getString(R.string.fairy_cash_expected_date, itemDataAccrualDueDate);
        }
        // Uses the same mask as the block above, so values are computed exactly when they are
        // written to the views.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBusinessName, itemDataBusinessName);
            // The point amount goes through the project's setDecimalFormat adapter rather than
            // plain setText.
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setDecimalFormat(this.tvCash, itemDataPoint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvExpectedDate, textViewResourcesgetStringFairyCashExpectedDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderId, itemDataOrderId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPurchaseDate, textViewResourcesgetStringFairyPurchaseDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, itemDataStatusValue);
            // With no status, resource id 0 is passed to DalriTixApp.color.
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setTextColorRes(this.tvStatus, DalriTixApp.color(MboundView0ColortvStatusItemDataStatusColorRes));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemData
        flag 1 (0x2L): null
    flag mapping end*/
}
