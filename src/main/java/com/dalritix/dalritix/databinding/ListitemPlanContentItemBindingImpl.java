/*
 * Concrete binding for the plan content item: it maps the layout's nine views, stores a
 * RunningPlan through setContent and copies its fields into those views when executeBindings runs.
 * A long of dirty bits, guarded by synchronizing on this, records what needs rebinding: bit 0x1
 * marks the content as changed and bit 0x2 marks a full refresh. setContent and invalidateAll set
 * bits and call requestRebind. executeBindings takes and clears the bits, reads the plan once,
 * then writes text, images and visibility.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan;
import com.dalritix.dalritix.v2.extension.BindingConversions;

public class ListitemPlanContentItemBindingImpl extends ListitemPlanContentItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Ninth mapped view, with no public field; it shows the plan's normal total time.
     */
    @NonNull
    private final TextView mboundView7;

    public ListitemPlanContentItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's nine views into an array whose indices the private
        // constructor reads: 0 root, 1 thumbnail, 2 title, 3 description, 4 tags, 5 arrow, 6 click
        // area, 7 time text, 8 sub-plan list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ListitemPlanContentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[6]
            );
        // Tags are cleared on every mapped view once the array is built, and setRootTag then
        // attaches this binding to the root view.
        this.clParent.setTag(null);
        this.ivPlanContentArrow.setTag(null);
        this.ivPlanThumbnail.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.rvSubPlan.setTag(null);
        this.tvPlanContentDesc.setTag(null);
        this.tvPlanContentTags.setTag(null);
        this.tvPlanContentTitle.setTag(null);
        this.vPlanArrowClickArea.setTag(null);
        setRootTag(root);
        // Starting with a full refresh means the first binding pass fills every view and also
        // clears the list's item animator.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set, yet executeBindings tests the content with mask 0x3, so 0x2 &
                // 0x3 = 0x2 still rebinds the content views as well as the item animator.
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
        // 6 is the id used for the content variable, the same id setContent passes to
        // notifyPropertyChanged; any other id is rejected with false.
        if (6 == variableId) {
            setContent((RunningPlan) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContent(@Nullable RunningPlan Content) {
        this.mContent = Content;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 refresh. A content change alone (0x1) rebinds text and
            // images but leaves the item animator untouched, since 0x1 & 0x2 = 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (count 0 in the constructor), so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setContent arriving during the pass sets
            // fresh bits and is bound by a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String hashsContent = null;
        java.lang.String urlImageUrlclParent = null;
        java.lang.String stringValueOfContentNormalTotalTimeInt0 = null;
        RunningPlan Content = mContent;
        java.lang.String contentTitle = null;
        java.lang.String contentSummary = null;
        int ContentArrowIconRes = 0;
        java.lang.String ContentNormalTotalTime = null;
        int contentNormalTotalTimeInt0ViewGONEViewVISIBLE = 0;
        boolean contentIsArrowVisibl = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null plan every value keeps its default: null texts, icon resource 0 and
                // arrow flag false.
                if (Content != null) {
                    // read Content.arrowIconRes
                    ContentArrowIconRes = Content.getArrowIconRes();
                    // read Content.isArrowVisible
                    contentIsArrowVisibl = Content.isArrowVisible();
                    // read Content.hashs
                    hashsContent = Content.getHashs();
                    // read Content.imageUrl
                    urlImageUrlclParent = Content.getImageUrl();
                    // read Content.normalTotalTime
                    ContentNormalTotalTime = Content.getNormalTotalTime();
                    // read Content.title
                    contentTitle = Content.getTitle();
                    // read Content.summary
                    contentSummary = Content.getSummary();
                }


                stringValueOfContentNormalTotalTimeInt0 = ContentNormalTotalTime;
                // A null or empty time gives length 0, so the time text's visibility flag is
                // false; "30" gives 2, so the flag is true.
                if (stringValueOfContentNormalTotalTimeInt0!=null) {
                    // read Content.normalTotalTime.length()
                    contentNormalTotalTimeInt0ViewGONEViewVISIBLE = stringValueOfContentNormalTotalTimeInt0.length();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

                this.ivPlanContentArrow.setVisibility(BindingConversions.convertBooleanToVisibility(contentIsArrowVisibl));
                com.dalritix.dalritix.v2.extension.BindingAdapterKt.loadImageResource(this.ivPlanContentArrow, ContentArrowIconRes);
                com.dalritix.dalritix.v2.extension.BindingAdapterKt.loadUrl(this.ivPlanThumbnail, urlImageUrlclParent, null, null, null, null, null, null, false);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, stringValueOfContentNormalTotalTimeInt0);
                this.mboundView7.setVisibility(BindingConversions.convertBooleanToVisibility(contentNormalTotalTimeInt0ViewGONEViewVISIBLE > 0));
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlanContentDesc, contentSummary);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlanContentTags, hashsContent);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlanContentTitle, contentTitle);
                this.vPlanArrowClickArea.setVisibility(BindingConversions.convertBooleanToVisibility(contentIsArrowVisibl));
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only on a full refresh, not on every content change.
            this.rvSubPlan.setItemAnimator(null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Content
        flag 1 (0x2L): null
    flag mapping end*/
}
