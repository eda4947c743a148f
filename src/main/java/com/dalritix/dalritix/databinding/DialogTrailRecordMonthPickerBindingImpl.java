/*
 * Binds the trail-record month picker layout to a TrailRecordMonthPickerDialog. It shows the
 * dialog's year LiveData as text in tvYear, labels twelve month TextViews with a formatted month
 * string, styles those cells from the dialog's month LiveData, and routes every click back to the
 * dialog. All shared state sits in mDirtyFlags, a bit set guarded by synchronized(this). Setters
 * and LiveData change callbacks set bits and request a rebind, and executeBindings takes and
 * clears the bits and then updates only the views those bits cover. Clicks arrive through
 * _internalCallbackOnClick, keyed by the source id each listener was built with.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalritix.dalritix.BR;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so that each of the sixteen listener objects built in the
 * constructor can call back into this one instance with its own source id, instead of each holding
 * its own click logic.
 */
public class DialogTrailRecordMonthPickerBindingImpl extends DialogTrailRecordMonthPickerBinding implements com.dalritix.dalritix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of the four views that carry no binding expressions to slots 18 to 21 of
        // the bindings array. mapBindings can then place them for the superclass fields, the
        // TableLayout at slot 19 and the three plain Views at 18, 20 and 21.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vBackground, 18);
        sViewsWithIds.put(R.id.tlMonths, 19);
        sViewsWithIds.put(R.id.vDivider, 20);
        sViewsWithIds.put(R.id.vDividerVertical, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView4 through mboundView15 are the twelve month cells. The view at bindings index n
     * stands for month n minus 3, so mboundView4 is month 1, mboundView10 is month 7 and
     * mboundView15 is month 12.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Each listener field carries a source id equal to its number minus 25, so mCallback26 carries
     * 1 and mCallback41 carries 16. These ids are the cases in _internalCallbackOnClick, so a
     * listener's number tells which action it triggers.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;

    /**
     * mapBindings walks the root view tree and fills a 22-slot array, indices 0 to 21, with the
     * views this layout names. The private constructor then unpacks that array by index, so the
     * slot numbers here and there must agree.
     */
    public DialogTrailRecordMonthPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private DialogTrailRecordMonthPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 passed to the superclass is the number of observable slots this binding can track.
        // It matches localFieldId 0 for the year and 1 for the month in onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TableLayout) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[21]
            );
        // Clears the tag of each bound view once the view is held in a field; setRootTag at the
        // end then attaches this binding to the root view.
        this.ivNextYear.setTag(null);
        this.ivPrevYear.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvNegativeBtn.setTag(null);
        this.tvPositiveBtn.setTag(null);
        this.tvYear.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener(this, 2);
        // Listeners are created after every view field is assigned and before invalidateAll, so
        // they already exist when the first bind hands them to the views.
        mCallback39 = new OnClickListener(this, 14);
        mCallback35 = new OnClickListener(this, 10);
        mCallback30 = new OnClickListener(this, 5);
        mCallback28 = new OnClickListener(this, 3);
        mCallback36 = new OnClickListener(this, 11);
        mCallback32 = new OnClickListener(this, 7);
        mCallback31 = new OnClickListener(this, 6);
        mCallback37 = new OnClickListener(this, 12);
        mCallback33 = new OnClickListener(this, 8);
        mCallback29 = new OnClickListener(this, 4);
        mCallback40 = new OnClickListener(this, 15);
        mCallback38 = new OnClickListener(this, 13);
        mCallback26 = new OnClickListener(this, 1);
        mCallback34 = new OnClickListener(this, 9);
        mCallback41 = new OnClickListener(this, 16);
        // Sets only flag 3 (0x8) and requests a rebind. Because both the 0xd and 0xe masks include
        // 0x8, the first executeBindings reads year and month, registers both LiveData slots, and
        // installs every click listener and month label.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so the all-ones initial value of mDirtyFlags becomes
                // exactly 0x8 and later passes see only flags that were really set.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has been recorded that executeBindings has not yet
            // applied to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 7 is accepted, and the value must be a TrailRecordMonthPickerDialog or
        // null, otherwise the cast throws ClassCastException. Any other id returns false, telling
        // the caller the variable does not belong to this layout.
        if (7 == variableId) {
            setDialogFragment((com.dalritix.dalritix.v2.view.townwalk.trailrecord.TrailRecordMonthPickerDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialogFragment(@Nullable com.dalritix.dalritix.v2.view.townwalk.trailrecord.TrailRecordMonthPickerDialog DialogFragment) {
        // The field is written before flag 2 (0x4) is set. That flag falls under both 0xd and 0xe,
        // so the next bind re-reads year and month from the new dialog and moves both LiveData
        // registrations to it; passing null clears both values.
        this.mDialogFragment = DialogFragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Announces the change under the same id 7 that setVariable accepts, before the rebind
        // request.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0 for
        // the year LiveData, 1 for the month LiveData. An unknown slot returns false and marks
        // nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeDialogFragmentYear((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeDialogFragmentMonth((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDialogFragmentYear(androidx.lifecycle.LiveData<java.lang.Integer> DialogFragmentYear, int fieldId) {
        // Only a BR._all notification marks flag 0 (0x1) and returns true; any other fieldId is
        // ignored, returns false and triggers no rebind of the year.
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDialogFragmentMonth(androidx.lifecycle.LiveData<java.lang.Integer> DialogFragmentMonth, int fieldId) {
        // Same rule for the month: BR._all marks flag 1 (0x2), and every other fieldId returns
        // false without touching the flags.
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change that arrives while views are
        // being updated sets fresh bits and leads to another pass instead of being lost or applied
        // twice.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer dialogFragmentMonthGetValue = null;
        com.dalritix.dalritix.v2.view.townwalk.trailrecord.TrailRecordMonthPickerDialog dialogFragment = mDialogFragment;
        java.lang.String dialogFragmentYearToString = null;
        java.lang.Integer dialogFragmentYearGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> dialogFragmentYear = null;
        androidx.lifecycle.LiveData<java.lang.Integer> dialogFragmentMonth = null;

        // 0xf is the union of all four flags; when none is set, no LiveData is read or
        // re-registered and the later blocks are skipped too.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers year (0x1), dialog (0x4) and full rebind (0x8). Example: a month-only
            // change leaves dirtyFlags at 0x2, and 0x2 & 0xd is 0, so the year is neither re-read
            // nor re-registered.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (dialogFragment != null) {
                        // read dialogFragment.year
                        dialogFragmentYear = dialogFragment.getYear();
                    }
                    // Runs even when dialogFragment is null, then passing null, so slot 0 always
                    // follows the year LiveData of the current dialog; changes to it come back
                    // through onFieldChange case 0.
                    updateLiveDataRegistration(0, dialogFragmentYear);


                    // A missing LiveData or a LiveData with no value yet leaves
                    // dialogFragmentYearToString null, which then clears the year text.
                    if (dialogFragmentYear != null) {
                        // read dialogFragment.year.getValue()
                        dialogFragmentYearGetValue = dialogFragmentYear.getValue();
                    }


                    // read (dialogFragment.year.getValue()).toString()
                    dialogFragmentYearToString = (dialogFragmentYearGetValue != null)?(dialogFragmentYearGetValue.toString()):(null);
            }
            // 0xe covers month (0x2), dialog (0x4) and full rebind (0x8). Example: a year-only
            // change gives 0x1 & 0xe = 0, so the month is not re-read and the month cells keep
            // their styling.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (dialogFragment != null) {
                        // read dialogFragment.month
                        dialogFragmentMonth = dialogFragment.getMonth();
                    }
                    // Like slot 0, this runs with null when there is no dialog, keeping slot 1
                    // tied to the current dialog's month LiveData and its changes routed to
                    // onFieldChange case 1.
                    updateLiveDataRegistration(1, dialogFragmentMonth);


                    // dialogFragmentMonthGetValue stays null when there is no dialog, no LiveData
                    // or no value yet, and that null is passed on unchanged to every
                    // setMonthBackground call below.
                    if (dialogFragmentMonth != null) {
                        // read dialogFragment.month.getValue()
                        dialogFragmentMonthGetValue = dialogFragmentMonth.getValue();
                    }
            }
        }
        // Flag 3 (0x8) is set only by invalidateAll, so the listeners and month labels, which
        // depend on no variable, are applied on the first bind and after each full invalidation,
        // never on a plain year or month change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.ivNextYear.setOnClickListener(mCallback26);
            this.ivPrevYear.setOnClickListener(mCallback27);
            this.mboundView10.setOnClickListener(mCallback34);
            // Each label formats the same string resource with a fixed month number. Example: the
            // view at index 10 gets 7, and its listener mCallback34 carries source id 9, which
            // calls setMonth(7).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, mboundView10.getResources().getString(R.string.trail_record_daily_detail_month_picker_dialog_month, 7));
            this.mboundView11.setOnClickListener(mCallback35);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, mboundView11.getResources().getString(R.string.trail_record_daily_detail_month_picker_dialog_month, 8));
            this.mboundView12.setOnClickListener(mCallback36);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, mboundView12.getResources().getString(R.string.trail_record_daily_detail_month_picker_dialog_month, 9));
            this.mboundView13.setOnClickListener(mCallback37);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, mboundView13.getResources().getString(R.string.trail_record_daily_detail_month_picker_dialog_month, 10));
            this.mboundView14.setOnClickListener(mCallback38);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, mboundView14.getResources().getString(R.string.trail_record_daily_detail_month_picker_dialog_month, 11));
            this.mboundView15.setOnClickListener(mCallback39);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, mboundView15.getResources().getString(R.string.trail_record_daily_detail_month_picker_dialog_month, 12));
            this.mboundView4.setOnClickListener(mCallback28);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mboundView4.getResources().getString(R.string.trail_record_daily_detail_month_picker_dialog_month, 1));
            this.mboundView5.setOnClickListener(mCallback29);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, mboundView5.getResources().getString(R.string.trail_record_daily_detail_month_picker_dialog_month, 2));
            this.mboundView6.setOnClickListener(mCallback30);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, mboundView6.getResources().getString(R.string.trail_record_daily_detail_month_picker_dialog_month, 3));
            this.mboundView7.setOnClickListener(mCallback31);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, mboundView7.getResources().getString(R.string.trail_record_daily_detail_month_picker_dialog_month, 4));
            this.mboundView8.setOnClickListener(mCallback32);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, mboundView8.getResources().getString(R.string.trail_record_daily_detail_month_picker_dialog_month, 5));
            this.mboundView9.setOnClickListener(mCallback33);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, mboundView9.getResources().getString(R.string.trail_record_daily_detail_month_picker_dialog_month, 6));
            // The negative and positive buttons use source ids 15 and 16, the last two cases in
            // _internalCallbackOnClick.
            this.tvNegativeBtn.setOnClickListener(mCallback40);
            this.tvPositiveBtn.setOnClickListener(mCallback41);
        }
        // Runs on month, dialog or full changes. Every cell is passed its own fixed month together
        // with the current month value, so all twelve cells are restyled from the same snapshot of
        // the month.
        if ((dirtyFlags & 0xeL) != 0) {

            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.trailrecord.TrailRecordMonthPickerBindingAdapterKt.setMonthBackground(this.mboundView10, 7, dialogFragmentMonthGetValue);
            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.trailrecord.TrailRecordMonthPickerBindingAdapterKt.setMonthBackground(this.mboundView11, 8, dialogFragmentMonthGetValue);
            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.trailrecord.TrailRecordMonthPickerBindingAdapterKt.setMonthBackground(this.mboundView12, 9, dialogFragmentMonthGetValue);
            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.trailrecord.TrailRecordMonthPickerBindingAdapterKt.setMonthBackground(this.mboundView13, 10, dialogFragmentMonthGetValue);
            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.trailrecord.TrailRecordMonthPickerBindingAdapterKt.setMonthBackground(this.mboundView14, 11, dialogFragmentMonthGetValue);
            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.trailrecord.TrailRecordMonthPickerBindingAdapterKt.setMonthBackground(this.mboundView15, 12, dialogFragmentMonthGetValue);
            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.trailrecord.TrailRecordMonthPickerBindingAdapterKt.setMonthBackground(this.mboundView4, 1, dialogFragmentMonthGetValue);
            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.trailrecord.TrailRecordMonthPickerBindingAdapterKt.setMonthBackground(this.mboundView5, 2, dialogFragmentMonthGetValue);
            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.trailrecord.TrailRecordMonthPickerBindingAdapterKt.setMonthBackground(this.mboundView6, 3, dialogFragmentMonthGetValue);
            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.trailrecord.TrailRecordMonthPickerBindingAdapterKt.setMonthBackground(this.mboundView7, 4, dialogFragmentMonthGetValue);
            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.trailrecord.TrailRecordMonthPickerBindingAdapterKt.setMonthBackground(this.mboundView8, 5, dialogFragmentMonthGetValue);
            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.trailrecord.TrailRecordMonthPickerBindingAdapterKt.setMonthBackground(this.mboundView9, 6, dialogFragmentMonthGetValue);
        }
        // Uses the same 0xd mask that computed dialogFragmentYearToString, so the text is only set
        // in a pass that actually read the year.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvYear, dialogFragmentYearToString);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches by source id: 1 increases and 2 decreases the year, 3 to 14 set months 1 to
        // 12 (source id minus 2), 15 is the negative button and 16 the positive one. Every case
        // does nothing when no dialog fragment is set.
        switch(sourceId) {
            // Source id 1 comes from ivNextYear through mCallback26.
            case 1: {
                // localize variables for thread safety
                // dialogFragment
                com.dalritix.dalritix.v2.view.townwalk.trailrecord.TrailRecordMonthPickerDialog dialogFragment = mDialogFragment;
                // dialogFragment != null
                boolean dialogFragmentJavaLangObjectNull = false;



                dialogFragmentJavaLangObjectNull = (dialogFragment) != (null);
                if (dialogFragmentJavaLangObjectNull) {



                    // tvYear is not touched here; the new year reaches the screen only through a
                    // change to the year LiveData, which sets flag 0 and schedules a rebind.
                    dialogFragment.increaseYear();
                }
                break;
            }
            // Source id 2 comes from ivPrevYear through mCallback27.
            case 2: {
                // localize variables for thread safety
                // dialogFragment
                com.dalritix.dalritix.v2.view.townwalk.trailrecord.TrailRecordMonthPickerDialog dialogFragment = mDialogFragment;
                // dialogFragment != null
                boolean dialogFragmentJavaLangObjectNull = false;



                dialogFragmentJavaLangObjectNull = (dialogFragment) != (null);
                if (dialogFragmentJavaLangObjectNull) {



                    dialogFragment.decreaseYear();
                }
                break;
            }
            // Source id 14 comes from mboundView15, the cell labelled with month 12.
            case 14: {
                // localize variables for thread safety
                // dialogFragment
                com.dalritix.dalritix.v2.view.townwalk.trailrecord.TrailRecordMonthPickerDialog dialogFragment = mDialogFragment;
                // dialogFragment != null
                boolean dialogFragmentJavaLangObjectNull = false;



                dialogFragmentJavaLangObjectNull = (dialogFragment) != (null);
                if (dialogFragmentJavaLangObjectNull) {



                    // setMonth receives the fixed month of the clicked cell; the highlight moves
                    // only through the month LiveData, flag 1 and the rebind that follows.
                    dialogFragment.setMonth(12);
                }
                break;
            }
            // Source id 16 comes from tvPositiveBtn through mCallback41.
            case 16: {
                // localize variables for thread safety
                // dialogFragment
                com.dalritix.dalritix.v2.view.townwalk.trailrecord.TrailRecordMonthPickerDialog dialogFragment = mDialogFragment;
                // dialogFragment != null
                boolean dialogFragmentJavaLangObjectNull = false;



                dialogFragmentJavaLangObjectNull = (dialogFragment) != (null);
                if (dialogFragmentJavaLangObjectNull) {



                    dialogFragment.onClickPositiveButton();
                }
                break;
            }
            // Source id 13 comes from mboundView14, the cell labelled with month 11.
            case 13: {
                // localize variables for thread safety
                // dialogFragment
                com.dalritix.dalritix.v2.view.townwalk.trailrecord.TrailRecordMonthPickerDialog dialogFragment = mDialogFragment;
                // dialogFragment != null
                boolean dialogFragmentJavaLangObjectNull = false;



                dialogFragmentJavaLangObjectNull = (dialogFragment) != (null);
                if (dialogFragmentJavaLangObjectNull) {



                    dialogFragment.setMonth(11);
                }
                break;
            }
            // Source id 15 comes from tvNegativeBtn through mCallback40.
            case 15: {
                // localize variables for thread safety
                // dialogFragment
                com.dalritix.dalritix.v2.view.townwalk.trailrecord.TrailRecordMonthPickerDialog dialogFragment = mDialogFragment;
                // dialogFragment != null
                boolean dialogFragmentJavaLangObjectNull = false;



                dialogFragmentJavaLangObjectNull = (dialogFragment) != (null);
                if (dialogFragmentJavaLangObjectNull) {



                    dialogFragment.onClickNegativeButton();
                }
                break;
            }
            // Source id 12 comes from mboundView13, the cell labelled with month 10.
            case 12: {
                // localize variables for thread safety
                // dialogFragment
                com.dalritix.dalritix.v2.view.townwalk.trailrecord.TrailRecordMonthPickerDialog dialogFragment = mDialogFragment;
                // dialogFragment != null
                boolean dialogFragmentJavaLangObjectNull = false;



                dialogFragmentJavaLangObjectNull = (dialogFragment) != (null);
                if (dialogFragmentJavaLangObjectNull) {



                    dialogFragment.setMonth(10);
                }
                break;
            }
            // Source id 3 comes from mboundView4, the first month cell, labelled with month 1.
            case 3: {
                // localize variables for thread safety
                // dialogFragment
                com.dalritix.dalritix.v2.view.townwalk.trailrecord.TrailRecordMonthPickerDialog dialogFragment = mDialogFragment;
                // dialogFragment != null
                boolean dialogFragmentJavaLangObjectNull = false;



                dialogFragmentJavaLangObjectNull = (dialogFragment) != (null);
                if (dialogFragmentJavaLangObjectNull) {



                    dialogFragment.setMonth(1);
                }
                break;
            }
            // Source id 4 comes from mboundView5, labelled with month 2.
            case 4: {
                // localize variables for thread safety
                // dialogFragment
                com.dalritix.dalritix.v2.view.townwalk.trailrecord.TrailRecordMonthPickerDialog dialogFragment = mDialogFragment;
                // dialogFragment != null
                boolean dialogFragmentJavaLangObjectNull = false;



                dialogFragmentJavaLangObjectNull = (dialogFragment) != (null);
                if (dialogFragmentJavaLangObjectNull) {



                    dialogFragment.setMonth(2);
                }
                break;
            }
            // Source id 11 comes from mboundView12, labelled with month 9.
            case 11: {
                // localize variables for thread safety
                // dialogFragment
                com.dalritix.dalritix.v2.view.townwalk.trailrecord.TrailRecordMonthPickerDialog dialogFragment = mDialogFragment;
                // dialogFragment != null
                boolean dialogFragmentJavaLangObjectNull = false;



                dialogFragmentJavaLangObjectNull = (dialogFragment) != (null);
                if (dialogFragmentJavaLangObjectNull) {



                    dialogFragment.setMonth(9);
                }
                break;
            }
            // Source id 10 comes from mboundView11, labelled with month 8.
            case 10: {
                // localize variables for thread safety
                // dialogFragment
                com.dalritix.dalritix.v2.view.townwalk.trailrecord.TrailRecordMonthPickerDialog dialogFragment = mDialogFragment;
                // dialogFragment != null
                boolean dialogFragmentJavaLangObjectNull = false;



                dialogFragmentJavaLangObjectNull = (dialogFragment) != (null);
                if (dialogFragmentJavaLangObjectNull) {



                    dialogFragment.setMonth(8);
                }
                break;
            }
            // Source id 8 comes from mboundView9, labelled with month 6.
            case 8: {
                // localize variables for thread safety
                // dialogFragment
                com.dalritix.dalritix.v2.view.townwalk.trailrecord.TrailRecordMonthPickerDialog dialogFragment = mDialogFragment;
                // dialogFragment != null
                boolean dialogFragmentJavaLangObjectNull = false;



                dialogFragmentJavaLangObjectNull = (dialogFragment) != (null);
                if (dialogFragmentJavaLangObjectNull) {



                    dialogFragment.setMonth(6);
                }
                break;
            }
            // Source id 9 comes from mboundView10, labelled with month 7.
            case 9: {
                // localize variables for thread safety
                // dialogFragment
                com.dalritix.dalritix.v2.view.townwalk.trailrecord.TrailRecordMonthPickerDialog dialogFragment = mDialogFragment;
                // dialogFragment != null
                boolean dialogFragmentJavaLangObjectNull = false;



                dialogFragmentJavaLangObjectNull = (dialogFragment) != (null);
                if (dialogFragmentJavaLangObjectNull) {



                    dialogFragment.setMonth(7);
                }
                break;
            }
            // Source id 6 comes from mboundView7, labelled with month 4.
            case 6: {
                // localize variables for thread safety
                // dialogFragment
                com.dalritix.dalritix.v2.view.townwalk.trailrecord.TrailRecordMonthPickerDialog dialogFragment = mDialogFragment;
                // dialogFragment != null
                boolean dialogFragmentJavaLangObjectNull = false;



                dialogFragmentJavaLangObjectNull = (dialogFragment) != (null);
                if (dialogFragmentJavaLangObjectNull) {



                    dialogFragment.setMonth(4);
                }
                break;
            }
            // Source id 7 comes from mboundView8, labelled with month 5.
            case 7: {
                // localize variables for thread safety
                // dialogFragment
                com.dalritix.dalritix.v2.view.townwalk.trailrecord.TrailRecordMonthPickerDialog dialogFragment = mDialogFragment;
                // dialogFragment != null
                boolean dialogFragmentJavaLangObjectNull = false;



                dialogFragmentJavaLangObjectNull = (dialogFragment) != (null);
                if (dialogFragmentJavaLangObjectNull) {



                    dialogFragment.setMonth(5);
                }
                break;
            }
            // Source id 5 comes from mboundView6, labelled with month 3.
            case 5: {
                // localize variables for thread safety
                // dialogFragment
                com.dalritix.dalritix.v2.view.townwalk.trailrecord.TrailRecordMonthPickerDialog dialogFragment = mDialogFragment;
                // dialogFragment != null
                boolean dialogFragmentJavaLangObjectNull = false;



                dialogFragmentJavaLangObjectNull = (dialogFragment) != (null);
                if (dialogFragmentJavaLangObjectNull) {



                    dialogFragment.setMonth(3);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialogFragment.year
        flag 1 (0x2L): dialogFragment.month
        flag 2 (0x4L): dialogFragment
        flag 3 (0x8L): null
    flag mapping end*/
}
