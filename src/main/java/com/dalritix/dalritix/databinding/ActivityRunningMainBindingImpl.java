/*
 * Binds the running-screen layout to a RunningViewModel. It finds the layout's views and fills
 * their text, visibility, background, image and click handlers from the model's startIcon,
 * runningState and planUIState LiveData, and it passes the model on to an included mute-switch
 * layout. Changes are kept as bits in mDirtyFlags: setVm, invalidateAll and the LiveData callbacks
 * in onFieldChange set bits, and requestRebind schedules executeBindings. executeBindings takes
 * and clears those bits and refreshes only the view groups whose mask matches. Each pass
 * re-registers the LiveData observers, so a replaced model or LiveData is observed from then on;
 * the two included bindings are invalidated, given the lifecycle owner and executed together with
 * this one.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.running.view.running.RunningViewModel;

/**
 * Supplies the concrete setVm and binding logic for the abstract binding class; every view it
 * refers to comes out of the slot array that mapBindings builds from the root view.
 */
public class ActivityRunningMainBindingImpl extends ActivityRunningMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have an id but no bound expression; mapBindings finds them by id and stores
     * them in slots 22 to 30.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the same 31 slots that the constructor passes to mapBindings. Each include
        // entry gives the host view's slot, the include tag, the slot its binding fills and its
        // layout resource.
        sIncludes= new ViewDataBinding.IncludedLayouts(31);
        // The root view in slot 0 hosts the app bar layout, whose binding lands in slot 20 and
        // becomes appBar.
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {20},
            new int[] {R.layout.layout_common_appbar});
        // The container in slot 9 hosts the mute-switch layout, whose binding lands in slot 21 and
        // becomes mboundView21.
        sIncludes.setIncludes(9, 
            new String[] {"layout_audio_mute_switch"},
            new int[] {21},
            new int[] {R.layout.layout_audio_mute_switch});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clBody, 22);
        sViewsWithIds.put(R.id.ivPreviousBtn, 23);
        sViewsWithIds.put(R.id.tvPreviousSectionTitle, 24);
        sViewsWithIds.put(R.id.tvPreviousSectionTime, 25);
        sViewsWithIds.put(R.id.ivNextBtn, 26);
        sViewsWithIds.put(R.id.tvNextSectionTitle, 27);
        sViewsWithIds.put(R.id.tvNextSectionTime, 28);
        sViewsWithIds.put(R.id.tvMapIcon, 29);
        sViewsWithIds.put(R.id.tvShowMapBtn, 30);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Lock button from slot 19; the only thing bound to it is a click listener, in the 0x30 group.
     */
    @NonNull
    private final com.google.android.material.floatingactionbutton.FloatingActionButton mLockFloatingBtn;
    /**
     * Container from slot 9; it hosts the mute switch and gets the section background drawable in
     * the 0x34 group.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView9;
    /**
     * Binding of the included mute-switch layout; executeBindings hands it the current model
     * through setViewModel.
     */
    @Nullable
    private final com.dalritix.dalritix.databinding.LayoutAudioMuteSwitchBinding mboundView21;
    // listeners
    private NextSectionClickListener mNextSectionListener;
    /**
     * Each listener is created lazily on the first pass that has a non-null model and is then
     * reused; setValue swaps the model it calls into.
     */
    private LockFloatingBtnClickListener mLockFloatingBtnListener;
    private PreviousSectionClickListener mPreviousSectionListener;
    private RunningMapClickListener mRunningMapListener;
    private RunningStartClickListener mRunningStartListener;

    /**
     * Bits: 0x1 app bar, 0x2 startIcon, 0x4 runningState, 0x8 planUIState, 0x10 model replaced,
     * 0x20 full invalidation. All bits start set until the constructor's invalidateAll overwrites
     * them with 0x20. Every read and write holds the lock on this.
     */
    private long mDirtyFlags = -1L;

    public ActivityRunningMainBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns an array of 31 entries indexed by
        // slot, holding both views and included bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityRunningMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, ids 0 to 3, the same ids that
        // onFieldChange handles. The views follow in the order that the parent constructor
        // expects.
        super(bindingComponent, root, 4
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[13]
            );
        // Registers appBar as a child binding, so its rebind requests go through this binding.
        setContainedBinding(this.appBar);
        // mapBindings found these views through their binding tags; clearing the tags leaves them
        // free for other uses once the views are stored.
        this.clNext.setTag(null);
        this.clPrevious.setTag(null);
        this.clShowMap.setTag(null);
        this.etTarget.setTag(null);
        this.ivRunningStartBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mLockFloatingBtn = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[19];
        this.mLockFloatingBtn.setTag(null);
        this.mboundView9 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView21 = (com.dalritix.dalritix.databinding.LayoutAudioMuteSwitchBinding) bindings[21];
        setContainedBinding(this.mboundView21);
        this.rvSection.setTag(null);
        this.tvAudioGuideTittle.setTag(null);
        this.tvAvgPace.setTag(null);
        this.tvAvgPaceUnit.setTag(null);
        this.tvCalorie.setTag(null);
        this.tvCalorieUnit.setTag(null);
        this.tvPlanType.setTag(null);
        this.tvTargetUnit.setTag(null);
        this.tvTotalTime.setTag(null);
        this.tvTotalTimeUnit.setTag(null);
        this.vBottomGuideLine.setTag(null);
        this.vGuideLine.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Schedules the first full bind; no view holds model values until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x20 falls inside every mask that
                // executeBindings tests (0x3e, 0x30, 0x32, 0x34, 0x38), and the app bar is
                // invalidated directly below.
                mDirtyFlags = 0x20L;
        }
        // Included bindings keep their own dirty state, so they are invalidated too and fully
        // rebind in the same pass.
        appBar.invalidateAll();
        mboundView21.invalidateAll();
        // requestRebind schedules executeBindings instead of running it at once, so several
        // changes in a row lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's bits first, then each child's; any pending child makes the
            // whole binding report pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 is the id that setVm reports through notifyPropertyChanged. Any other id changes
        // nothing and returns false, so a caller can tell the variable does not belong to this
        // layout.
        if (27 == variableId) {
            setVm((com.dalritix.dalritix.v2.view.running.view.running.RunningViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dalritix.dalritix.v2.view.running.view.running.RunningViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x10 falls in masks 0x30, 0x32, 0x34 and 0x38, so a new model refreshes the
            // listeners, the mute switch and all three LiveData groups.
            mDirtyFlags |= 0x10L;
        }
        // Lets anything observing this binding know that its model variable changed, before the
        // rebind is scheduled.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // LiveData that data binding observes only delivers updates while a lifecycle owner is
        // set, so the owner is passed on to both included bindings as well.
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case 0 is the app bar; cases 1 to 3 are the ids given to updateLiveDataRegistration. A
        // true result makes the base class request a rebind, while false ignores the change.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
            case 1 :
                return onChangeVmStartIcon((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 2 :
                return onChangeVmRunningState((androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.running.model.RunningState>) object, fieldId);
            case 3 :
                return onChangeVmPlanUIState((androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.running.model.PlanUIState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
        // Only fieldId 0, which stands for a change of the whole object, sets 0x1. That bit lies
        // in no mask of executeBindings, so its effect is to keep hasPendingBindings true until
        // the app bar runs its own bindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmStartIcon(androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> VmStartIcon, int fieldId) {
        // A new startIcon value sets 0x2, which selects only the start-button image refresh under
        // mask 0x32.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRunningState(androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.running.model.RunningState> VmRunningState, int fieldId) {
        // 0x4 selects the 0x34 group: running figures, texts, visibilities, the section background
        // and the start listener with its clickable flag.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPlanUIState(androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.running.model.PlanUIState> VmPlanUIState, int fieldId) {
        // 0x8 selects the 0x38 group, which sets the visibility of the next and previous section
        // containers.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and resets the bits under the lock, so a change that arrives during this pass sets
        // fresh bits and schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null, 0 or false. When the model or a LiveData value is null,
        // these defaults are what gets written to the views below.
        androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> vmStartIcon = null;
        com.dalritix.dalritix.v2.view.running.model.PlanUIState vmPlanUIStateGetValue = null;
        androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.running.model.RunningState> vmRunningState = null;
        int vmPlanUIStatePreviousTitleVisibility = 0;
        boolean vmPlanUIStateIsNextTitleVisible = false;
        android.graphics.drawable.Drawable vmStartIconGetValue = null;
        int vmPlanUIStateNextTitleVisibility = 0;
        boolean vmPlanUIStateIsPreviousTitleVisible = false;
        com.dalritix.dalritix.v2.view.running.model.RunningState vmRunningStateGetValue = null;
        androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.running.model.PlanUIState> vmPlanUIState = null;
        com.dalritix.dalritix.v2.view.running.view.running.RunningViewModel vm = mVm;
        int vmRunningStateCurSectionTarget = 0;
        NextSectionClickListener vmClickNextSectionKotlinJvmFunctionsFunction1ImplVmNextSectionListener = null;
        LockFloatingBtnClickListener vmClickLockFloatingBtnKotlinJvmFunctionsFunction1ImplVmLockFloatingBtnListener = null;
        PreviousSectionClickListener vmClickPreviousSectionKotlinJvmFunctionsFunction1ImplVmPreviousSectionListener = null;
        RunningMapClickListener vmClickRunningMapKotlinJvmFunctionsFunction1ImplVmRunningMapListener = null;
        RunningStartClickListener vmClickRunningStartListener = null;
        java.lang.String vmRunningStateTotalTime = null;
        boolean vmRunningStateIsClickableForStartBtn = false;
        java.lang.String vmRunningStateTotalTimeUnit = null;
        android.graphics.drawable.Drawable vmRunningStateSectionBackground = null;
        boolean vmRunningStateIsPlanType = false;
        java.lang.String vmRunningStateCalorieUnit = null;
        java.lang.String vmRunningStatePlanTypeText = null;
        boolean vmRunningStateIsSectionTitleVisible = false;
        java.lang.String vmRunningStateCalorie = null;
        java.lang.String vmRunningStateSectionTargetText = null;
        boolean vmRunningStateIsDistanceType = false;
        java.lang.String vmRunningStateAvgPace = null;
        java.lang.String vmRunningStateTarget = null;
        java.lang.String vmRunningStateAvgPaceUnit = null;
        java.lang.String vmRunningStateTargetUnit = null;
        int vmRunningStateSectionBackgroundRes = 0;
        java.lang.String vmRunningStateCurSectionTitle = null;

        // 0x3e covers every source except the app bar bit, so the model is not read at all when
        // only the app bar changed.
        if ((dirtyFlags & 0x3eL) != 0) {
            // The four listeners depend only on the model itself. With a null model they stay
            // null, and the setOnClickListener calls below then remove any earlier listener.
            if ((dirtyFlags & 0x30L) != 0 && vm != null) {
                // read vm::clickLockFloatingBtn
                vmClickLockFloatingBtnKotlinJvmFunctionsFunction1ImplVmLockFloatingBtnListener = ((mLockFloatingBtnListener == null) ? (mLockFloatingBtnListener = new LockFloatingBtnClickListener()) : mLockFloatingBtnListener).setValue(vm);
                // read vm::clickNextSection
                vmClickNextSectionKotlinJvmFunctionsFunction1ImplVmNextSectionListener = ((mNextSectionListener == null) ? (mNextSectionListener = new NextSectionClickListener()) : mNextSectionListener).setValue(vm);
                // read vm::clickPreviousSection
                vmClickPreviousSectionKotlinJvmFunctionsFunction1ImplVmPreviousSectionListener = ((mPreviousSectionListener == null) ? (mPreviousSectionListener = new PreviousSectionClickListener()) : mPreviousSectionListener).setValue(vm);
                // read vm::clickRunningMap
                vmClickRunningMapKotlinJvmFunctionsFunction1ImplVmRunningMapListener = ((mRunningMapListener == null) ? (mRunningMapListener = new RunningMapClickListener()) : mRunningMapListener).setValue(vm);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (vm != null) {
                        // read vm.getStartIcon()
                        vmStartIcon = vm.getStartIcon();
                    }
                    // Runs even when the model is null: registering null drops the observer on the
                    // old LiveData, and a new LiveData gets observed under local field 1.
                    updateLiveDataRegistration(1, vmStartIcon);


                    if (vmStartIcon != null) {
                        // read vm.getStartIcon().getValue()
                        vmStartIconGetValue = vmStartIcon.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (vm != null) {
                        // read vm.getRunningState()
                        vmRunningState = vm.getRunningState();
                        // read vm::clickRunningStart
                        vmClickRunningStartListener = ((mRunningStartListener == null) ? (mRunningStartListener = new RunningStartClickListener()) : mRunningStartListener).setValue(vm);
                    }
                    // Local field 2; the start listener is refreshed here rather than under 0x30
                    // because it is bound together with the running-state clickable flag.
                    updateLiveDataRegistration(2, vmRunningState);


                    if (vmRunningState != null) {
                        // read vm.getRunningState().getValue()
                        vmRunningStateGetValue = vmRunningState.getValue();
                    }


                    // With no current value, curSectionTarget and sectionBackgroundRes stay 0 and
                    // every text stays null.
                    if (vmRunningStateGetValue != null) {
                        vmRunningStateCalorie = vmRunningStateGetValue.getCalorie();
                        vmRunningStateTotalTime = vmRunningStateGetValue.getTotalTime();
                        vmRunningStateIsClickableForStartBtn = vmRunningStateGetValue.isClickableForStartBtn();
                        vmRunningStateTotalTimeUnit = vmRunningStateGetValue.getTotalTimeUnit();
                        vmRunningStateCalorieUnit = vmRunningStateGetValue.getCalorieUnit();
                        vmRunningStateIsPlanType = vmRunningStateGetValue.isPlanType();
                        vmRunningStateCurSectionTarget = vmRunningStateGetValue.getCurSectionTarget();
                        vmRunningStateSectionBackgroundRes = vmRunningStateGetValue.getSectionBackgroundRes();
                        vmRunningStateTargetUnit = vmRunningStateGetValue.getTargetUnit();
                        vmRunningStateIsSectionTitleVisible = vmRunningStateGetValue.isSectionTitleVisible();
                        vmRunningStateIsDistanceType = vmRunningStateGetValue.isDistanceType();
                        vmRunningStateAvgPace = vmRunningStateGetValue.getAvgPace();
                        vmRunningStateTarget = vmRunningStateGetValue.getTarget();
                        vmRunningStateCurSectionTitle = vmRunningStateGetValue.getCurSectionTitle();
                        vmRunningStateAvgPaceUnit = vmRunningStateGetValue.getAvgPaceUnit();
                    }
                    // read @string/running_crew_minutes_format
                    vmRunningStateSectionTargetText = this.tvPlanType.getResources().getString(R.string.running_crew_minutes_format, Integer.valueOf(vmRunningStateCurSectionTarget));
                    // A resource id of 0 means no background, which gives null; any other id is
                    // resolved through the root view's context.
                    vmRunningStateSectionBackground = (vmRunningStateSectionBackgroundRes != 0) ? getRoot().getContext().getDrawable(vmRunningStateSectionBackgroundRes) : null;

                    // Joins the section title and the formatted target with one space; for
                    // example, title "Warm-up" and target text T give "Warm-up " followed by T.
                    vmRunningStatePlanTypeText = vmRunningStateCurSectionTitle + " ";
                    vmRunningStatePlanTypeText = vmRunningStatePlanTypeText + vmRunningStateSectionTargetText;
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (vm != null) {
                        // read vm.getPlanUIState()
                        vmPlanUIState = vm.getPlanUIState();
                    }
                    // Local field 3; as with the other LiveData, a null value here just removes
                    // the old registration.
                    updateLiveDataRegistration(3, vmPlanUIState);


                    if (vmPlanUIState != null) {
                        // read vm.getPlanUIState().getValue()
                        vmPlanUIStateGetValue = vmPlanUIState.getValue();
                    }


                    // With no plan state, both flags stay false, so both the next and the previous
                    // containers become invisible.
                    if (vmPlanUIStateGetValue != null) {
                        vmPlanUIStateIsNextTitleVisible = vmPlanUIStateGetValue.isNextTitleVisible();
                        vmPlanUIStateIsPreviousTitleVisible = vmPlanUIStateGetValue.isPreviousTitleVisible();
                    }
                if ((dirtyFlags & 0x38L) != 0) {
                    if(vmPlanUIStateIsNextTitleVisible) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                    if(vmPlanUIStateIsPreviousTitleVisible) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // hidden sections keep their space in the layout
                    vmPlanUIStateNextTitleVisibility = ((vmPlanUIStateIsNextTitleVisible) ? (View.VISIBLE) : (View.INVISIBLE));
                    vmPlanUIStatePreviousTitleVisibility = ((vmPlanUIStateIsPreviousTitleVisible) ? (View.VISIBLE) : (View.INVISIBLE));
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Null locals remove the listeners, which keeps onClick from running against a missing
            // model.
            this.clNext.setOnClickListener(vmClickNextSectionKotlinJvmFunctionsFunction1ImplVmNextSectionListener);
            this.clPrevious.setOnClickListener(vmClickPreviousSectionKotlinJvmFunctionsFunction1ImplVmPreviousSectionListener);
            this.clShowMap.setOnClickListener(vmClickRunningMapKotlinJvmFunctionsFunction1ImplVmRunningMapListener);
            this.mLockFloatingBtn.setOnClickListener(vmClickLockFloatingBtnKotlinJvmFunctionsFunction1ImplVmLockFloatingBtnListener);
            // The mute-switch layout gets the same model, or null when none is set, on each model
            // change or full invalidation.
            this.mboundView21.setViewModel(vm);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.clNext.setVisibility(vmPlanUIStateNextTitleVisibility);
            this.clPrevious.setVisibility(vmPlanUIStatePreviousTitleVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTarget, vmRunningStateTarget);
            // Sets the start listener and the clickable flag together, so the button reacts only
            // while isClickableForStartBtn is true.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.ivRunningStartBtn, vmClickRunningStartListener, vmRunningStateIsClickableForStartBtn);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView9, vmRunningStateSectionBackground);
            // rvSection and both guide lines follow isPlanType, tvPlanType and tvAudioGuideTittle
            // follow isSectionTitleVisible, and tvTargetUnit follows isDistanceType, all through
            // convertBooleanToVisibility.
            this.rvSection.setVisibility(com.dalritix.dalritix.v2.extension.BindingConversions.convertBooleanToVisibility(vmRunningStateIsPlanType));
            this.tvAudioGuideTittle.setVisibility(com.dalritix.dalritix.v2.extension.BindingConversions.convertBooleanToVisibility(vmRunningStateIsSectionTitleVisible));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAvgPace, vmRunningStateAvgPace);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAvgPaceUnit, vmRunningStateAvgPaceUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCalorie, vmRunningStateCalorie);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCalorieUnit, vmRunningStateCalorieUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlanType, vmRunningStatePlanTypeText);
            this.tvPlanType.setVisibility(com.dalritix.dalritix.v2.extension.BindingConversions.convertBooleanToVisibility(vmRunningStateIsSectionTitleVisible));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTargetUnit, vmRunningStateTargetUnit);
            this.tvTargetUnit.setVisibility(com.dalritix.dalritix.v2.extension.BindingConversions.convertBooleanToVisibility(vmRunningStateIsDistanceType));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotalTime, vmRunningStateTotalTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotalTimeUnit, vmRunningStateTotalTimeUnit);
            this.vBottomGuideLine.setVisibility(com.dalritix.dalritix.v2.extension.BindingConversions.convertBooleanToVisibility(vmRunningStateIsPlanType));
            this.vGuideLine.setVisibility(com.dalritix.dalritix.v2.extension.BindingConversions.convertBooleanToVisibility(vmRunningStateIsPlanType));
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // A null startIcon value clears the button's image.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivRunningStartBtn, vmStartIconGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // 0x20 alone is in this mask, so the item animator is removed only on a full
            // invalidation, such as the first bind, and not on ordinary updates.
            this.rvSection.setItemAnimator(null);
        }
        // Child bindings run after this binding's own writes, in the same pass, and apply whatever
        // changes they have pending.
        executeBindingsOn(appBar);
        executeBindingsOn(mboundView21);
    }


    // Listener Stub Implementations
    public static class NextSectionClickListener implements android.view.View.OnClickListener{
        private RunningViewModel value;
        /**
         * Returns null for a null model, so the caller ends up setting no listener instead of one
         * whose onClick would dereference null.
         */
        public NextSectionClickListener setValue(RunningViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the model; value must be non-null by this point.
            this.value.clickNextSection(arg0) ;
        }
    }
    /**
     * Attached to the lock button in the 0x30 group; it is set up the same way as the other
     * listeners.
     */
    public static class LockFloatingBtnClickListener implements android.view.View.OnClickListener{
        private RunningViewModel value;
        /**
         * Same null rule as the other setValue methods: a null model yields no listener.
         */
        public LockFloatingBtnClickListener setValue(RunningViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickLockFloatingBtn(arg0) ;
        }
    }
    /**
     * Attached to clPrevious; it is refreshed only when the model changes or on a full
     * invalidation.
     */
    public static class PreviousSectionClickListener implements android.view.View.OnClickListener{
        private RunningViewModel value;
        public PreviousSectionClickListener setValue(RunningViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickPreviousSection(arg0) ;
        }
    }
    /**
     * Attached to clShowMap; clicks are passed on to the model's clickRunningMap.
     */
    public static class RunningMapClickListener implements android.view.View.OnClickListener{
        private RunningViewModel value;
        public RunningMapClickListener setValue(RunningViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickRunningMap(arg0) ;
        }
    }
    /**
     * Unlike the other four listeners, this one is refreshed under mask 0x34, because it is
     * applied together with the running-state clickable flag.
     */
    public static class RunningStartClickListener implements android.view.View.OnClickListener{
        private RunningViewModel value;
        public RunningStartClickListener setValue(RunningViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Runs only if the start button is clickable, which depends on the flag passed along
            // with this listener in setOnClick.
            this.value.clickRunningStart(arg0) ;
        }
    }
}
