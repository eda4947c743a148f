/*
 * Implements the town walk main binding. It maps the inflated view tree into a 15-slot array and
 * hands those slots to the parent constructor as typed fields. It then keeps four bottom
 * navigation buttons and the ViewPager2 in step with the view model's currentFragmentState
 * LiveData. Changes arrive through setViewModel, setVariable or LiveData callbacks in
 * onFieldChange; each sets a bit in mDirtyFlags and requests a rebind. executeBindings later reads
 * and clears those bits under the object lock and applies only the updates they call for. The
 * nested app bar binding is invalidated, given the lifecycle owner and executed alongside this
 * one.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public class ActivityTownWalkMainBindingImpl extends ActivityTownWalkMainBinding {

    /**
     * Slot 0, the root, contains one include, the common app bar, whose binding is placed in slot
     * 7 of a 15-slot array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots. Slots 1 to 5 are absent because views with binding expressions
     * are located by their layout tags, which the constructor later clears; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {7},
            new int[] {com.dalritix.dalritix.R.layout.layout_common_appbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.townWalkGuideTooltip, 6);
        sViewsWithIds.put(R.id.tvTownWalkGuide, 8);
        sViewsWithIds.put(R.id.ivAroundWalkMyPage, 9);
        sViewsWithIds.put(R.id.clBottomNavBar, 10);
        sViewsWithIds.put(R.id.bannerContainer, 11);
        sViewsWithIds.put(R.id.lavBannerSkeleton, 12);
        sViewsWithIds.put(R.id.mbv, 13);
        sViewsWithIds.put(R.id.vAdLine, 14);
    }
    /**
     * Root ConstraintLayout taken from slot 0; held so its binding tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks root once and returns an array indexed by the slot numbers above.
     */
    public ActivityTownWalkMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityTownWalkMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 for the app bar binding and slot 1
        // for the currentFragmentState LiveData, matching the cases in onFieldChange. The tooltip
        // in slot 6 arrives as a plain view, so it is wrapped with
        // LayoutTownWalkGuideTooltipBinding.bind when present.
        super(bindingComponent, root, 2
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (com.dalritix.dalritix.util.mediationad.MediationBannerView) bindings[13]
            , bindings[6] != null ? LayoutTownWalkGuideTooltipBinding.bind((android.view.View) bindings[6]) : null
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[14]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        // Marks appBar as contained in this binding, so the library treats it as part of this one
        // rather than as a separate top-level binding.
        setContainedBinding(this.appBar);
        // Clears the tags mapBindings used to find these views, so they no longer refer to layout
        // slots.
        this.llAroundWalkNavButton.setTag(null);
        this.llHomeNavButton.setTag(null);
        this.llTownLifeNavButton.setTag(null);
        this.llTrailRecordNavButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.vpTownWalk.setTag(null);
        // Attaches this binding to the root view so a later lookup of the binding for that view
        // returns this object.
        setRootTag(root);
        // Forces a full first pass: executeBindings sees the invalidate-all bit and sets every
        // navigation item and the pager.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x8 falls inside the 0xe mask, so on its own it
                // triggers every update in executeBindings.
                mDirtyFlags = 0x8L;
        }
        // The app bar keeps its own dirty bits, so it is invalidated separately.
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if any of this binding's bits are set or the nested app bar still has work; the
        // lock covers only the read of mDirtyFlags.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than viewModel, so a caller that sets variables
        // generically can tell this layout does not declare it.
        boolean variableSet = true;
        // 26: id of the "viewModel" binding variable
        if (26 == variableId) {
            setViewModel((com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainViewModel ViewModel) {
        // Stores the model first, then sets bit 0x4 so the next executeBindings reloads
        // currentFragmentState from it. Null is accepted: the next pass then stops observing the
        // old LiveData and passes null to the adapters.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // LiveData in bindings is only observed while a lifecycle owner is set, so the same owner
        // is passed down to the app bar binding.
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from an observed source by its slot: 0 is the app bar, 1 is the current
        // fragment state LiveData. Returning true tells the library a rebind is needed; any other
        // slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentFragmentState((androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainPagerAdapter.TownWalkFragmentType>) object, fieldId);
        }
        return false;
    }
    /**
     * Any app bar change (field id 0) sets bit 0x1. That bit leads only to
     * executeBindingsOn(appBar), not to the navigation updates.
     */
    private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
        // 0: id of "_all"
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * For LiveData, field id 0 means its value changed. Bit 0x2 then makes executeBindings read
     * the new value and refresh the navigation and the pager.
     */
    private boolean onChangeViewModelCurrentFragmentState(androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainPagerAdapter.TownWalkFragmentType> ViewModelCurrentFragmentState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags inside the lock. A change that arrives while views are
        // being updated sets new bits and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainPagerAdapter.TownWalkFragmentType> viewModelCurrentFragmentState = null;
        com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainViewModel viewModel = mViewModel;
        com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainPagerAdapter.TownWalkFragmentType viewModelCurrentFragmentStateGetValue = null;

        // 0xe combines bits 0x2, 0x4 and 0x8, so a LiveData change, a new view model or a full
        // invalidation each reload the state. For example, setViewModel leaves 0x4, and 0x4 & 0xe
        // = 0x4, which is nonzero. An app bar change alone leaves 0x1, and 0x1 & 0xe = 0, so this
        // block is skipped.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.currentFragmentState
                    viewModelCurrentFragmentState = viewModel.getCurrentFragmentState();
                }
                // Moves the observer on slot 1 to the current LiveData and drops the previous one.
                // With a null model it simply stops observing; later emissions come back through
                // onFieldChange.
                updateLiveDataRegistration(1, viewModelCurrentFragmentState);


                // With no model or no LiveData the value stays null and is still passed to the
                // adapters below.
                if (viewModelCurrentFragmentState != null) {
                    // read viewModel.currentFragmentState.getValue()
                    viewModelCurrentFragmentStateGetValue = viewModelCurrentFragmentState.getValue();
                }
        }
        // Each navigation button receives the current state, its own fragment type and an enabled
        // and a disabled icon, loaded from its context on every pass. The pager receives the same
        // state value.
        if ((dirtyFlags & 0xeL) != 0) {

            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.TownWalkCommonBindingAdapterKt.setBottomNavigationItemSelected(this.llAroundWalkNavButton, viewModelCurrentFragmentStateGetValue, com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainPagerAdapter.TownWalkFragmentType.TYPE_AROUND_WALK, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.llAroundWalkNavButton.getContext(), R.drawable.ic_walking_enable), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.llAroundWalkNavButton.getContext(), R.drawable.ic_walking_disable));
            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.TownWalkCommonBindingAdapterKt.setBottomNavigationItemSelected(this.llHomeNavButton, viewModelCurrentFragmentStateGetValue, com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainPagerAdapter.TownWalkFragmentType.TYPE_HOME, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.llHomeNavButton.getContext(), R.drawable.ic_home_enable), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.llHomeNavButton.getContext(), R.drawable.ic_home_disable));
            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.TownWalkCommonBindingAdapterKt.setBottomNavigationItemSelected(this.llTownLifeNavButton, viewModelCurrentFragmentStateGetValue, com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainPagerAdapter.TownWalkFragmentType.TYPE_TOWN_LIFE, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.llTownLifeNavButton.getContext(), R.drawable.ic_community_enable), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.llTownLifeNavButton.getContext(), R.drawable.ic_community_disable));
            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.TownWalkCommonBindingAdapterKt.setBottomNavigationItemSelected(this.llTrailRecordNavButton, viewModelCurrentFragmentStateGetValue, com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainPagerAdapter.TownWalkFragmentType.TYPE_TRAIL_RECORD, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.llTrailRecordNavButton.getContext(), R.drawable.ic_calendar_enable), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.llTrailRecordNavButton.getContext(), R.drawable.ic_calendar_disable));
            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.TownWalkCommonBindingAdapterKt.setCurrentFragmentState(this.vpTownWalk, viewModelCurrentFragmentStateGetValue);
        }
        // Runs the app bar's pending bindings in this same pass, whether or not this binding had
        // dirty bits.
        executeBindingsOn(appBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): viewModel.currentFragmentState
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
