/*
 * Fills the seven TextViews of the layout_wear_os_notice layout with text whenever bindings
 * execute. The public constructor has mapBindings collect eight tagged views into an array: index
 * 0 is the LinearLayout root handed to the superclass, and indexes 1 to 7 are the TextViews. It
 * then clears their tags, registers the binding on the root and marks it dirty. Binding state is a
 * single bit in mDirtyFlags, set by invalidateAll and consumed by executeBindings under the
 * object's lock. setVariable and onFieldChange store nothing, so only invalidation causes views to
 * be updated.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalritix.dalritix.R;

public class LayoutWearOsNoticeBindingImpl extends LayoutWearOsNoticeBinding {

    /**
     * Both tables are null, meaning no included layouts and no views found by id alone.
     * mapBindings therefore resolves the eight views only through their binding tags.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;

    public LayoutWearOsNoticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array and must match the slots 0 to 7 read by the private
        // constructor. Adding or removing a bound view requires changing both.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutWearOsNoticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 registers no observable fields, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        // Once references are captured, the tags used to locate the views are cleared, freeing
        // each view's tag for other use.
        this.llNoticeLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        // setRootTag links this binding to its root view so DataBindingUtil can retrieve it from
        // that view. invalidateAll then schedules the first executeBindings pass, which loads the
        // text.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the one used bit replaces the all-ones initial value. requestRebind
                // schedules the pass, so several invalidations before it runs lead to one
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones value mDirtyFlags holds
            // before the constructor's invalidateAll narrows it to 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId and ignores the value, so a caller setting any
        // variable sees success with no effect on the views.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means an invalidateAll arriving during the pass sets
        // the bit again and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x1 is ever set, so this test applies either all seven updates or none. After
        // the first pass, the text is reapplied only after another invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {

                // mboundView1
                android.widget.TextView mboundView1 = this.mboundView1;
                // mboundView1.getResources().getString(R.string.wear_os_notice_1)
                java.lang.String mboundView1Resourcesat_com_dalritix_dalritix_R_string_wear_os_notice_1 = mboundView1.getResources().getString(R.string.wear_os_notice_1);
                // mboundView2
                android.widget.TextView mboundView2 = this.mboundView2;
                // mboundView2.getResources().getString(R.string.wear_os_notice_2)
                java.lang.String mboundView2Resourcesat_com_dalritix_dalritix_R_string_wear_os_notice_2 = mboundView2.getResources().getString(R.string.wear_os_notice_2);
                // mboundView3
                android.widget.TextView mboundView3 = this.mboundView3;
                // mboundView3.getResources().getString(R.string.wear_os_notice_3)
                java.lang.String mboundView3Resourcesat_com_dalritix_dalritix_R_string_wear_os_notice_3 = mboundView3.getResources().getString(R.string.wear_os_notice_3);
                // mboundView4
                android.widget.TextView mboundView4 = this.mboundView4;
                // mboundView4.getResources().getString(R.string.wear_os_notice_4)
                java.lang.String mboundView4Resourcesat_com_dalritix_dalritix_R_string_wear_os_notice_4 = mboundView4.getResources().getString(R.string.wear_os_notice_4);
                // mboundView5
                android.widget.TextView mboundView5 = this.mboundView5;
                // mboundView5.getResources().getString(R.string.wear_os_notice_5)
                java.lang.String mboundView5Resourcesat_com_dalritix_dalritix_R_string_wear_os_notice_5 = mboundView5.getResources().getString(R.string.wear_os_notice_5);
                // mboundView6
                android.widget.TextView mboundView6 = this.mboundView6;
                // mboundView6.getResources().getString(R.string.wear_os_notice_6)
                java.lang.String mboundView6Resourcesat_com_dalritix_dalritix_R_string_wear_os_notice_6 = mboundView6.getResources().getString(R.string.wear_os_notice_6);
                // mboundView7
                android.widget.TextView mboundView7 = this.mboundView7;
                // mboundView7.getResources().getString(R.string.wear_os_notice_7)
                java.lang.String mboundView7Resourcesat_com_dalritix_dalritix_R_string_wear_os_notice_7 = mboundView7.getResources().getString(R.string.wear_os_notice_7);

                // Each TextView receives the string resolved from its own resources, null as the
                // third argument, and its position as the last: 1 for mboundView1 through 7 for
                // mboundView7.
                com.dalritix.dalritix.v2.extension.BindingAdapterKt.setIndexedText(this.mboundView1, mboundView1Resourcesat_com_dalritix_dalritix_R_string_wear_os_notice_1, null, 1);
                com.dalritix.dalritix.v2.extension.BindingAdapterKt.setIndexedText(this.mboundView2, mboundView2Resourcesat_com_dalritix_dalritix_R_string_wear_os_notice_2, null, 2);
                com.dalritix.dalritix.v2.extension.BindingAdapterKt.setIndexedText(this.mboundView3, mboundView3Resourcesat_com_dalritix_dalritix_R_string_wear_os_notice_3, null, 3);
                com.dalritix.dalritix.v2.extension.BindingAdapterKt.setIndexedText(this.mboundView4, mboundView4Resourcesat_com_dalritix_dalritix_R_string_wear_os_notice_4, null, 4);
                com.dalritix.dalritix.v2.extension.BindingAdapterKt.setIndexedText(this.mboundView5, mboundView5Resourcesat_com_dalritix_dalritix_R_string_wear_os_notice_5, null, 5);
                com.dalritix.dalritix.v2.extension.BindingAdapterKt.setIndexedText(this.mboundView6, mboundView6Resourcesat_com_dalritix_dalritix_R_string_wear_os_notice_6, null, 6);
                com.dalritix.dalritix.v2.extension.BindingAdapterKt.setIndexedText(this.mboundView7, mboundView7Resourcesat_com_dalritix_dalritix_R_string_wear_os_notice_7, null, 7);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
