/*
 * Binds the fairy inquiry layout to its view fields and fills its text views once. The static
 * tables map the included app bar and the id-bearing views to slots in a 31-element array, and the
 * constructor casts those slots into the parent's fields. Dirty flags record an app bar change
 * (0x1) or a full refresh (0x2). invalidateAll sets the refresh bit and requests a rebind.
 * executeBindings clears the flags, writes thirteen indented string resources only when the
 * refresh bit was set, and then rebinds the app bar.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalritix.dalritix.R;

public class ActivityFairyInquiryBindingImpl extends ActivityFairyInquiryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array holds 31 slots. setIncludes(0, ...) says the app bar include sits under the
        // root view in slot 0 and that its binding goes in slot 14, which the constructor hands to
        // the parent as the app bar field.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(31);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {14},
            new int[] {com.dalritix.dalritix.R.layout.layout_common_appbar});
        // Slots 15 to 30 are views found by their resource id. Slots 1 to 13 are not listed here:
        // mapBindings finds them through their binding tags in the layout, and the constructor
        // clears those tags afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dalritix.dalritix.R.id.glStart, 15);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.glEnd, 16);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.imgFairyCs, 17);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvInquiryDirect, 18);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.clUsageInquiry, 19);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.ivFairyHelp, 20);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvUsageInquiry, 21);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.ivArrowRight1, 22);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.clRequestTroubleShoot, 23);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.ivFairyCaution, 24);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvRequestTroubleShoot, 25);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.ivArrowRight2, 26);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.viewDivider, 27);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvCaution, 28);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvInquiryNotice1, 29);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvInquiryNotice5, 30);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the whole view tree once and fills the 31 slots before the private
     * constructor runs, so every cast there reads a slot that is already filled.
     */
    public ActivityFairyInquiryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityFairyInquiryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, and only the app bar uses one (local
        // field 0 in onFieldChange). The casts follow the parent constructor's parameter order,
        // not slot order; for example, slot 23 is passed second. Reordering either side would put
        // the wrong view in a field or fail the cast.
        super(bindingComponent, root, 1
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[27]
            );
        // Makes this binding the container of the app bar binding, so a rebind requested by the
        // include is routed through this binding.
        setContainedBinding(this.appbar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root view and the tagged text views carried binding tags that mapBindings read; they
        // are cleared here so none is left on them.
        this.mboundView0.setTag(null);
        this.tvCashAmountDiscrepancy.setTag(null);
        this.tvFairyCashEarningInquiry.setTag(null);
        this.tvFairyCashbackCancel.setTag(null);
        this.tvFairyHowToAutoCashWorks.setTag(null);
        this.tvFairyHowToUse.setTag(null);
        this.tvInquiryNotice2.setTag(null);
        this.tvInquiryNotice3.setTag(null);
        this.tvInquiryNotice4.setTag(null);
        this.tvInquiryNotice6.setTag(null);
        this.tvInquiryNotice7.setTag(null);
        this.tvInquiryNotice8.setTag(null);
        this.tvMissingCashback.setTag(null);
        this.tvTechnicalIssueReport.setTag(null);
        // Stores this binding on the root view, so a later lookup on the same view returns this
        // instance.
        setRootTag(root);
        // Runs last, after every field is set, because it schedules the first executeBindings
        // pass, which reads these fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so it replaces the initial all-ones
                // value. Bit 0x2 is the only bit executeBindings tests before writing the texts.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well so that its own bindings run again on the next pass.
        appbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A binding is pending when any local bit is set or when the app bar has work of its
            // own. Either case makes this method return true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for every variable id.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the same lifecycle owner to the app bar so that any observers inside it follow
        // this screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        appbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 (the app bar) exists here. Any other id returns false, which asks for
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAppbar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppbar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding Appbar, int fieldId) {
        // 0: change of all properties
        if (fieldId == 0) {
            // Sets 0x1 and returns true to request a rebind. executeBindings tests only 0x2, so
            // this pass reaches only executeBindingsOn(appbar) and leaves the texts alone.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being written then sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            // Example: after invalidateAll, dirtyFlags is 0x2, and 0x2 & 0x2 is non-zero, so all
            // thirteen texts are set. After only an app bar change, dirtyFlags is 0x1, and 0x1 &
            // 0x2 is 0, so they are skipped.
            if ((dirtyFlags & 0x2L) != 0) {
                    // Each string is read through the target view's own resources, so it follows
                    // that view's current configuration.
                    com.dalritix.dalritix.v2.extension.BindingAdapterKt.setIndentedText(this.tvCashAmountDiscrepancy, this.tvCashAmountDiscrepancy.getResources().getString(R.string.fairy_cash_amount_discrepancy), null);
                    com.dalritix.dalritix.v2.extension.BindingAdapterKt.setIndentedText(this.tvFairyCashEarningInquiry, this.tvFairyCashEarningInquiry.getResources().getString(R.string.fairy_cash_earning_procedure_inquiry), null);
                    com.dalritix.dalritix.v2.extension.BindingAdapterKt.setIndentedText(this.tvFairyCashbackCancel, this.tvFairyCashbackCancel.getResources().getString(R.string.fairy_cashback_cancellation), null);
                    com.dalritix.dalritix.v2.extension.BindingAdapterKt.setIndentedText(this.tvFairyHowToAutoCashWorks, this.tvFairyHowToAutoCashWorks.getResources().getString(R.string.fairy_how_auto_cash_works), null);
                    com.dalritix.dalritix.v2.extension.BindingAdapterKt.setIndentedText(this.tvFairyHowToUse, this.tvFairyHowToUse.getResources().getString(R.string.fairy_how_to_use), null);
                    com.dalritix.dalritix.v2.extension.BindingAdapterKt.setIndentedText(this.tvInquiryNotice2, this.tvInquiryNotice2.getResources().getString(R.string.fairy_inquiry_notice_2), null);
                    com.dalritix.dalritix.v2.extension.BindingAdapterKt.setIndentedText(this.tvInquiryNotice3, this.tvInquiryNotice3.getResources().getString(R.string.fairy_inquiry_notice_3), null);
                    com.dalritix.dalritix.v2.extension.BindingAdapterKt.setIndentedText(this.tvInquiryNotice4, this.tvInquiryNotice4.getResources().getString(R.string.fairy_inquiry_notice_4), null);
                    com.dalritix.dalritix.v2.extension.BindingAdapterKt.setIndentedText(this.tvInquiryNotice6, this.tvInquiryNotice6.getResources().getString(R.string.fairy_inquiry_notice_6), null);
                    com.dalritix.dalritix.v2.extension.BindingAdapterKt.setIndentedText(this.tvInquiryNotice7, this.tvInquiryNotice7.getResources().getString(R.string.fairy_inquiry_notice_7), null);
                    com.dalritix.dalritix.v2.extension.BindingAdapterKt.setIndentedText(this.tvInquiryNotice8, this.tvInquiryNotice8.getResources().getString(R.string.fairy_inquiry_notice_8), null);
                    com.dalritix.dalritix.v2.extension.BindingAdapterKt.setIndentedText(this.tvMissingCashback, this.tvMissingCashback.getResources().getString(R.string.fairy_missing_cashback), null);
                    com.dalritix.dalritix.v2.extension.BindingAdapterKt.setIndentedText(this.tvTechnicalIssueReport, this.tvTechnicalIssueReport.getResources().getString(R.string.fairy_technical_issue_report), null);
            }
        // The included app bar's pending bindings run after this layout's own writes.
        executeBindingsOn(appbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appbar
        flag 1 (0x2L): null
    flag mapping end*/
}
