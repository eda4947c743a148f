/*
 * Fills the cashback detail screen from the view model's transaction LiveData, rewriting the views
 * whenever that value, the view model or the whole binding is marked dirty. The constructor maps
 * the inflated view tree into numbered slots once. After that, state flows one way: setViewModel
 * or a LiveData change sets a bit in mDirtyFlags and requests a rebind. Later, executeBindings
 * takes and clears those bits under the object lock, reads the current transaction, derives the
 * texts, the colour and the enabled states, and applies them. The included app bar binding is
 * invalidated, given the lifecycle owner and executed together with this one.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.data.model.fairy.transaction.TransactionStatus;
import com.dalritix.dalritix.v2.extension.BindingAdapterKt;

public class ActivityFairyCashbackDetailBindingImpl extends ActivityFairyCashbackDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 37 slots. Slot 0 is the root, slots 1 to 14 are views whose binding tags the
        // constructor later clears, and slots 15 to 36 are views found by id. Slot 17 receives the
        // app bar layout included directly under the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(37);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {17},
            new int[] {R.layout.layout_common_appbar});
        // Maps view ids to slots for views that carry no expressions but still need fields; these
        // numbers must stay in step with the bindings[] indices read in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutDetailSkeleton, 15);
        sViewsWithIds.put(R.id.layoutFairyErrorOccured, 16);
        sViewsWithIds.put(R.id.glStart, 18);
        sViewsWithIds.put(R.id.glEnd, 19);
        sViewsWithIds.put(R.id.srlTransactionDetail, 20);
        sViewsWithIds.put(R.id.nsvContentContainer, 21);
        sViewsWithIds.put(R.id.clTransactionInfo, 22);
        sViewsWithIds.put(R.id.ivCopy, 23);
        sViewsWithIds.put(R.id.viewDivider, 24);
        sViewsWithIds.put(R.id.circle1, 25);
        sViewsWithIds.put(R.id.circle2, 26);
        sViewsWithIds.put(R.id.circle3, 27);
        sViewsWithIds.put(R.id.circle4, 28);
        sViewsWithIds.put(R.id.circle5, 29);
        sViewsWithIds.put(R.id.circle6, 30);
        sViewsWithIds.put(R.id.circle7, 31);
        sViewsWithIds.put(R.id.circle8, 32);
        sViewsWithIds.put(R.id.clShowDetailHistory, 33);
        sViewsWithIds.put(R.id.tvShowPrevHistory, 34);
        sViewsWithIds.put(R.id.clShoppingBtn, 35);
        sViewsWithIds.put(R.id.groupContents, 36);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Inner container at slot 1; no field of the parent class exposes it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    /**
     * mapBindings walks the root once and fills a 37-element array, so every view lookup happens
     * here rather than at bind time.
     */
    public ActivityFairyCashbackDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument takes a slot from bindings in the order the parent constructor expects. For
     * example, tvStatus comes from slot 7 and ivProgramImg from slot 13. The 2 is the number of
     * observed sources, matching localFieldId 0 (appBar) and 1 (the transaction LiveData) in
     * onFieldChange. The included layouts at slots 15 and 16 are wrapped in their own bindings
     * only when present, and are otherwise null.
     */
    private ActivityFairyCashbackDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[17]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Group) bindings[36]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[13]
            , (bindings[15] != null) ? com.dalritix.dalritix.databinding.LayoutFairyCashbackDetailSkeletonBinding.bind((android.view.View) bindings[15]) : null
            , (bindings[16] != null) ? com.dalritix.dalritix.databinding.LayoutFairyErrorOccuredBinding.bind((android.view.View) bindings[16]) : null
            , (androidx.core.widget.NestedScrollView) bindings[21]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[20]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[24]
            );
        // Registers appBar as a child binding, so it is tied to this binding's lifecycle and
        // rebinding.
        this.setContainedBinding(this.appBar);
        // Clears the tags that the slot lookup relied on, for every view this binding writes to.
        this.ivProgramImg.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvBtnText.setTag(null);
        this.tvBusinessName.setTag(null);
        this.tvCash.setTag(null);
        this.tvCashCompleted.setTag(null);
        this.tvCashPending.setTag(null);
        this.tvExpectedDate.setTag(null);
        this.tvNoticeText1.setTag(null);
        this.tvNoticeText2.setTag(null);
        this.tvNoticeText3.setTag(null);
        this.tvOrderId.setTag(null);
        this.tvPurchaseDate.setTag(null);
        this.tvStatus.setTag(null);
        // setRootTag links the root view back to this binding so it can be found from the view
        // later; invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the dirty bits with 0x8 alone. Because the 0xe mask includes 0x8, the next
     * executeBindings recomputes every transaction-driven view and also writes the two fixed
     * notices, which only 0x8 triggers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    /**
     * Reports outstanding work in either this binding or the included app bar, so a caller
     * checking pending bindings sees both.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for any other id, so the caller can tell that the variable does not belong to
     * this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26: id of the viewModel variable
        if (26 == variableId) {
            setViewModel((com.dalritix.dalritix.v2.view.fairy.cashback.detail.FairyCashbackDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x4, which lies inside the 0xe mask, so the next pass re-reads getTransaction from
     * the new model and re-registers the LiveData observer. Passing null is allowed and leads to
     * the empty state where every derived value keeps its default.
     */
    @Override
    public void setViewModel(@Nullable com.dalritix.dalritix.v2.view.fairy.cashback.detail.FairyCashbackDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    /**
     * Also forwards the owner to appBar, since LiveData observation in the included layout follows
     * the owner set on that binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId 0 is the included app bar and 1 is the transaction LiveData registered in
     * executeBindings; any other id is ignored and reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelTransaction((androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.data.model.fairy.transaction.Transaction>) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 lies outside the 0xe mask, so an app bar change recomputes nothing in this binding's
     * own views. Only its rebind is triggered, and other field ids return false.
     */
    private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
        // 0: any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is in the 0xe mask, so a new transaction value re-runs all derived bindings on the
     * next pass.
     */
    private boolean onChangeViewModelTransaction(androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.data.model.fairy.transaction.Transaction> ViewModelTransaction, int fieldId) {
        // 0: any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes mDirtyFlags inside the lock, so a change arriving during binding sets
     * fresh bits and schedules another pass instead of being lost. The locals start at null, 0 or
     * false, and those are the values written to the views when there is no view model or no
     * transaction.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTransactionBusinessName = null;
        java.lang.String viewModelTransactionImageUrl = null;
        int viewModelTransactionPoint = 0;
        com.dalritix.dalritix.v2.data.model.fairy.transaction.TransactionStatus viewModelTransactionStatus = null;
        java.lang.String viewModelTransactionFormattedPaymentDateYYMMDD = null;
        java.lang.String viewModelTransactionOrderId = null;
        java.lang.String viewModelTransactionAccrualDueDate = null;
        java.lang.String viewModelTransactionStatusValue = null;
        boolean viewModelTransactionValueNotNull = false;
        boolean viewModelTransactionStatusEqualsCreated = false;
        boolean viewModelTransactionStatusNotEqualsCreated = false;
        boolean viewModelTransactionStatusEqualsCanceled = false;
        java.lang.String btnText = null;
        java.lang.String purchaseDateText = null;
        java.lang.String expectedDateText = null;
        java.lang.String noticeText2 = null;
        java.lang.String cashCompletedText = null;
        int statusTextColor = 0;
        com.dalritix.dalritix.v2.view.fairy.cashback.detail.FairyCashbackDetailViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.data.model.fairy.transaction.Transaction> viewModelTransaction = null;
        com.dalritix.dalritix.v2.data.model.fairy.transaction.Transaction viewModelTransactionValue = null;

        // A set bit among 0x2, 0x4 or 0x8 means the transaction may have changed, so everything
        // derived from it is recomputed together.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.transaction
                    viewModelTransaction = viewModel.getTransaction();
                }
                // Runs even when viewModelTransaction is null, so switching to a model with no
                // LiveData drops the old observer at slot 1. A non-null LiveData is observed, so
                // its updates arrive through onFieldChange case 1.
                updateLiveDataRegistration(1, viewModelTransaction);

                if (viewModelTransaction != null) {
                    // read viewModel.transaction.getValue()
                    viewModelTransactionValue = viewModelTransaction.getValue();
                }

                if (viewModelTransactionValue != null) {
                    // read viewModel.transaction.getValue().getBusinessName()
                    viewModelTransactionBusinessName = viewModelTransactionValue.getBusinessName();
                    // read viewModel.transaction.getValue().getBusinessImageUrl()
                    viewModelTransactionImageUrl = viewModelTransactionValue.getBusinessImageUrl();
                    // read viewModel.transaction.getValue().getPoint()
                    viewModelTransactionPoint = viewModelTransactionValue.getPoint();
                    // read viewModel.transaction.getValue().getStatus()
                    viewModelTransactionStatus = viewModelTransactionValue.getStatus();
                    // read viewModel.transaction.getValue().getFormattedPaymentDateYYMMDD()
                    viewModelTransactionFormattedPaymentDateYYMMDD = viewModelTransactionValue.getFormattedPaymentDateYYMMDD();
                    // read viewModel.transaction.getValue().getOrderId()
                    viewModelTransactionOrderId = viewModelTransactionValue.getOrderId();
                    // read viewModel.transaction.getValue().getAccrualDueDate()
                    viewModelTransactionAccrualDueDate = viewModelTransactionValue.getAccrualDueDate();
                }

                // read viewModel.transaction.getValue() != null
                viewModelTransactionValueNotNull = viewModelTransactionValue != null;
            // Records on the local copy whether a transaction exists: 0x80 with a value and 0x40
            // without. Only 0x80 is read again, to choose the status colour.
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelTransactionValueNotNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read @string/fairy_cashback_at_shop
                btnText = tvBtnText.getResources().getString(R.string.fairy_cashback_at_shop, viewModelTransactionBusinessName);
                // read viewModel.transaction.status == TransactionStatus.CREATED
                viewModelTransactionStatusEqualsCreated = viewModelTransactionStatus == TransactionStatus.CREATED;
                // read viewModel.transaction.status == TransactionStatus.CANCELED
                viewModelTransactionStatusEqualsCanceled = viewModelTransactionStatus == TransactionStatus.CANCELED;
                // read viewModel.transaction.status != TransactionStatus.CREATED
                viewModelTransactionStatusNotEqualsCreated = viewModelTransactionStatus != TransactionStatus.CREATED;
                // read @string/fairy_purchase_date
                purchaseDateText = tvPurchaseDate.getResources().getString(R.string.fairy_purchase_date, viewModelTransactionFormattedPaymentDateYYMMDD);
                // read @string/fairy_cash_expected_date
                expectedDateText = tvExpectedDate.getResources().getString(R.string.fairy_cash_expected_date, viewModelTransactionAccrualDueDate);
                // read @string/fairy_transaction_notice_2
                noticeText2 = tvNoticeText2.getResources().getString(R.string.fairy_transaction_notice_2, viewModelTransactionAccrualDueDate);
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelTransactionStatusEqualsCanceled) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // tvStatus shows the status's getValue(), and receives null when the status is
                // null. As a worked case, a CANCELED transaction takes cashCompletedText from
                // fairy_cash_canceled, while any other status, including null, takes
                // fairy_cash_completed.
                if (viewModelTransactionStatus != null) {
                    // read viewModel.transaction.status.getValue()
                    viewModelTransactionStatusValue = viewModelTransactionStatus.getValue();
                }
                // read viewModel.transaction.status == TransactionStatus.CANCELED ? @string/fairy_cash_canceled : @string/fairy_cash_completed
                cashCompletedText = tvCashCompleted.getResources().getString(viewModelTransactionStatusEqualsCanceled ? R.string.fairy_cash_canceled : R.string.fairy_cash_completed);
        }

        // Flag 0x80 is set only when a transaction value exists. A transaction with a null status
        // still passes 0 to DalriTixApp.color.
        if ((dirtyFlags & 0x80L) != 0) {
            // status color, used only when a transaction is present
            statusTextColor = DalriTixApp.color(viewModelTransactionStatus != null ? viewModelTransactionStatus.getColorRes() : 0);
        }
        // When the bindings are dirty but no transaction exists, the colour falls back to
        // R.color.black resolved from tvStatus's resources, replacing the 0 left by skipping the
        // 0x80 branch.
        if ((dirtyFlags & 0xeL) != 0) {
            if (!viewModelTransactionValueNotNull) {
                statusTextColor = getColorFromResource(tvStatus, R.color.black);
            }
        }
        else {
            // This branch is reached only when 0xe is clear, and then the colour is not applied,
            // because setTextColorRes runs only inside the 0xe block below.
            statusTextColor = 0;
        }

        // The two fixed notices depend on no variable, so they are written only on a full
        // invalidation (0x8), such as the first pass after construction.
        if ((dirtyFlags & 0x8L) != 0) {

            BindingAdapterKt.setIndentedText(this.tvNoticeText1, tvNoticeText1.getResources().getString(R.string.fairy_transaction_notice_1), null);
            BindingAdapterKt.setIndentedText(this.tvNoticeText3, tvNoticeText3.getResources().getString(R.string.fairy_transaction_notice_3), null);
        }
        // The enabled states follow the status. CREATED enables tvCashPending and disables
        // tvCashCompleted, and any other status, including null, does the reverse. With no
        // transaction at all, the status is null, so tvCashCompleted ends up enabled and tvCash
        // receives 0.
        if ((dirtyFlags & 0xeL) != 0) {

            BindingAdapterKt.circleImage(this.ivProgramImg, viewModelTransactionImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBtnText, btnText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBusinessName, viewModelTransactionBusinessName);
            BindingAdapterKt.setDecimalFormat(this.tvCash, viewModelTransactionPoint);
            this.tvCashCompleted.setEnabled(viewModelTransactionStatusNotEqualsCreated);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCashCompleted, cashCompletedText);
            this.tvCashPending.setEnabled(viewModelTransactionStatusEqualsCreated);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvExpectedDate, expectedDateText);
            BindingAdapterKt.setIndentedText(this.tvNoticeText2, noticeText2, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderId, viewModelTransactionOrderId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPurchaseDate, purchaseDateText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, viewModelTransactionStatusValue);
            BindingAdapterKt.setTextColorRes(this.tvStatus, statusTextColor);
        }
        // Runs the app bar's pending bindings after this layout's, so every pass of this binding
        // also flushes the included one.
        executeBindingsOn(appBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): viewModel.transaction
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.transaction.status == TransactionStatus.CANCELED ? ... : ... false
        flag 5 (0x20L): viewModel.transaction.status == TransactionStatus.CANCELED ? ... : ... true
        flag 6 (0x40L): viewModel.transaction.value != null ? ... : ... false
        flag 7 (0x80L): viewModel.transaction.value != null ? ... : ... true
    flag mapping end*/
}
