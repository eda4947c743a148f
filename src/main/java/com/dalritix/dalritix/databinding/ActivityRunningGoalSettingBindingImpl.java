/*
 * Keeps the running goal-setting screen's views in step with a GoalSettingViewModel by tracking
 * pending work as bits in mDirtyFlags. setVm and the LiveData change callbacks set bits under a
 * lock and request a rebind. executeBindings later takes and clears those bits, re-reads only the
 * affected LiveData and re-registers observers for them, then writes text, visibility and colour
 * into the views. The included app bar has its own binding, which invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass work on to. The meaning of
 * each bit is listed at the end of the class.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalritix.dalritix.R;

public class ActivityRunningGoalSettingBindingImpl extends ActivityRunningGoalSettingBinding {

    /**
     * Says which layouts are included and in which slots; it is built once in the static block
     * below and shared by every instance.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, contains the common app-bar layout, whose binding lands in slot 11; 14
        // is the total number of slots that mapBindings fills.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {11},
            new int[] { R.layout.layout_common_appbar});
        // These views have ids but no bound expressions; slots 12 and 13 let the constructor pass
        // them to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clGoalTarget, 12);
        sViewsWithIds.put(R.id.ifvTargetUnderline, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityRunningGoalSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns a 14-slot array of views and
        // included bindings, which the private constructor then casts by slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityRunningGoalSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields, matching ids 0 to 2 in onFieldChange:
        // the app bar, vm.settingState and vm.highlightColor.
        super(bindingComponent, root, 3
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[9]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        // Links the app-bar binding to this one so that its rebind requests are routed through
        // this binding.
        setContainedBinding(this.appBar);
        // Clears the tags that mapBindings used to find each bound view.
        this.etTargetHour.setTag(null);
        this.etTargetKm.setTag(null);
        this.etTargetMeter.setTag(null);
        this.etTargetMinutes.setTag(null);
        this.etTargetSeconds.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvGoalSettingGuide.setTag(null);
        this.tvSeparator.setTag(null);
        this.tvSeparator1.setTag(null);
        this.tvSeparator2.setTag(null);
        this.tvTargetUnit.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full bind; the all-ones starting value of mDirtyFlags is replaced
        // here with 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x10 lies inside every mask tested in
                // executeBindings (0x1e, 0x1a and 0x1c), so it alone forces every view update.
                mDirtyFlags = 0x10L;
        }
        // The app bar keeps its own flags, so it has to be invalidated separately.
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included app bar also counts, even when this binding has no dirty
        // bits.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 27 belongs to this layout; any other id returns false so the caller
        // knows the variable was not used.
        if (27 == variableId) {
            setVm((com.dalritix.dalritix.v2.view.running.view.goal.GoalSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dalritix.dalritix.v2.view.running.view.goal.GoalSettingViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 is inside both 0x1a and 0x1c, so a new vm, or null, makes the next pass
            // re-read and re-register both LiveData fields.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding's own bindable property 27, then schedules
        // executeBindings.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included app bar observes its LiveData with the same lifecycle.
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, or slot 0 for the
        // contained app bar; returning true marks the change as needing a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
            case 1 :
                return onChangeVmSettingState((androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.running.model.GoalSettingState>) object, fieldId);
            case 2 :
                return onChangeVmHighlightColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
        // Only whole-object changes (BR._all) are acted on; any other field id returns false and
        // leaves the flags unchanged.
        if (fieldId == com.dalritix.dalritix.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSettingState(androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.running.model.GoalSettingState> VmSettingState, int fieldId) {
        // Bit 0x2 matches 0x1a but not 0x1c, so a new setting state redoes text and visibility
        // without touching colours.
        if (fieldId == com.dalritix.dalritix.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHighlightColor(androidx.lifecycle.LiveData<java.lang.Integer> VmHighlightColor, int fieldId) {
        // Bit 0x4 matches 0x1c but not 0x1a, so a colour change repaints colours without rewriting
        // the text fields.
        if (fieldId == com.dalritix.dalritix.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while the
        // views are being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when vm, a LiveData or its value is null: null text, false
        // for both type flags, and colour 0.
        java.lang.String vmSettingStateHour = null;
        java.lang.String vmSettingStateSeconds = null;
        java.lang.String vmSettingStateMinutes = null;
        boolean vmSettingStateIsTimeType = false;
        java.lang.String vmSettingStateMeter = null;
        androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.running.model.GoalSettingState> vmSettingState = null;
        boolean vmSettingStateIsDistanceType = false;
        java.lang.String vmSettingStateKilometer = null;
        androidx.lifecycle.LiveData<java.lang.Integer> vmHighlightColor = null;
        java.lang.String vmSettingStateTargetGuide = null;
        int vmHighlightColorInt = 0;
        com.dalritix.dalritix.v2.view.running.model.GoalSettingState vmSettingStateValue = null;
        java.lang.String vmSettingStateUnit = null;
        java.lang.Integer vmHighlightColorValue = null;
        com.dalritix.dalritix.v2.view.running.view.goal.GoalSettingViewModel vm = mVm;

        // 0x1e is every bit except the app bar's 0x1, so a change to the app bar alone skips all
        // vm reads.
        if ((dirtyFlags & 0x1eL) != 0) {


            // Example: setVm sets 0x8, and 0x8 & 0x1a is nonzero, so the state is read; a
            // settingState emission (0x2) also passes, while a highlightColor change alone (0x4)
            // does not.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (vm != null) {
                    // read vm.settingState
                    vmSettingState = vm.getSettingState();
                }
                // Registering again on each pass moves the observer onto the current vm's
                // LiveData, and a null argument drops the old observer.
                updateLiveDataRegistration(1, vmSettingState);


                // getValue can be null before the LiveData has emitted; then every field below
                // keeps its default.
                if (vmSettingState != null) {
                    // read vm.settingState.getValue()
                    vmSettingStateValue = vmSettingState.getValue();
                }


                if (vmSettingStateValue != null) {
                    // read vm.settingState.getValue().hour
                    vmSettingStateHour = vmSettingStateValue.getHour();
                    // read vm.settingState.getValue().seconds
                    vmSettingStateSeconds = vmSettingStateValue.getSeconds();
                    // read vm.settingState.getValue().minutes
                    vmSettingStateMinutes = vmSettingStateValue.getMinutes();
                    // read vm.settingState.getValue().isTimeType
                    vmSettingStateIsTimeType = vmSettingStateValue.isTimeType();
                    // read vm.settingState.getValue().meter
                    vmSettingStateMeter = vmSettingStateValue.getMeter();
                    // read vm.settingState.getValue().isDistanceType
                    vmSettingStateIsDistanceType = vmSettingStateValue.isDistanceType();
                    // read vm.settingState.getValue().kilometer
                    vmSettingStateKilometer = vmSettingStateValue.getKilometer();
                    // read vm.settingState.getValue().targetGuide
                    vmSettingStateTargetGuide = vmSettingStateValue.getTargetGuide();
                    // read vm.settingState.getValue().unit
                    vmSettingStateUnit = vmSettingStateValue.getUnit();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (vm != null) {
                    // read vm.highlightColor
                    vmHighlightColor = vm.getHighlightColor();
                }
                // Slot 2 observes highlightColor in the same way that slot 1 observes
                // settingState.
                updateLiveDataRegistration(2, vmHighlightColor);


                // When the LiveData or its value is null, safeUnbox below turns the missing
                // Integer into 0.
                if (vmHighlightColor != null) {
                    // read vm.highlightColor.getValue()
                    vmHighlightColorValue = vmHighlightColor.getValue();
                }


                // read safeUnbox(vm.highlightColor.getValue())
                vmHighlightColorInt = androidx.databinding.ViewDataBinding.safeUnbox(vmHighlightColorValue);
            }
        }
        // Runs for bits 0x2, 0x8 or 0x10 and writes the values read above, including nulls and
        // false when there is no state.
        if ((dirtyFlags & 0x1aL) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTargetHour, vmSettingStateHour);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTargetKm, vmSettingStateKilometer);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTargetMeter, vmSettingStateMeter);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTargetMinutes, vmSettingStateMinutes);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTargetSeconds, vmSettingStateSeconds);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoalSettingGuide, vmSettingStateTargetGuide);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTargetUnit, vmSettingStateUnit);
            // Hour, minutes, seconds and the second and third separators follow isTimeType;
            // kilometre, metre and the first separator follow isDistanceType; each view gets
            // whatever convertBooleanToVisibility returns for its flag.
            this.etTargetHour.setVisibility(com.dalritix.dalritix.v2.extension.BindingConversions.convertBooleanToVisibility(vmSettingStateIsTimeType));
            this.etTargetKm.setVisibility(com.dalritix.dalritix.v2.extension.BindingConversions.convertBooleanToVisibility(vmSettingStateIsDistanceType));
            this.etTargetMeter.setVisibility(com.dalritix.dalritix.v2.extension.BindingConversions.convertBooleanToVisibility(vmSettingStateIsDistanceType));
            this.etTargetMinutes.setVisibility(com.dalritix.dalritix.v2.extension.BindingConversions.convertBooleanToVisibility(vmSettingStateIsTimeType));
            this.etTargetSeconds.setVisibility(com.dalritix.dalritix.v2.extension.BindingConversions.convertBooleanToVisibility(vmSettingStateIsTimeType));
            this.tvSeparator.setVisibility(com.dalritix.dalritix.v2.extension.BindingConversions.convertBooleanToVisibility(vmSettingStateIsDistanceType));
            this.tvSeparator1.setVisibility(com.dalritix.dalritix.v2.extension.BindingConversions.convertBooleanToVisibility(vmSettingStateIsTimeType));
            this.tvSeparator2.setVisibility(com.dalritix.dalritix.v2.extension.BindingConversions.convertBooleanToVisibility(vmSettingStateIsTimeType));
        }
        // Runs for bits 0x4, 0x8 or 0x10.
        if ((dirtyFlags & 0x1cL) != 0) {

                // The same int goes to setTextColorRes and to setHintTextColor for each edit
                // field; the three separators get only the text colour.
                com.dalritix.dalritix.v2.extension.BindingAdapterKt.setTextColorRes(this.etTargetHour, vmHighlightColorInt);
                this.etTargetHour.setHintTextColor(vmHighlightColorInt);
                com.dalritix.dalritix.v2.extension.BindingAdapterKt.setTextColorRes(this.etTargetKm, vmHighlightColorInt);
                this.etTargetKm.setHintTextColor(vmHighlightColorInt);
                com.dalritix.dalritix.v2.extension.BindingAdapterKt.setTextColorRes(this.etTargetMeter, vmHighlightColorInt);
                this.etTargetMeter.setHintTextColor(vmHighlightColorInt);
                com.dalritix.dalritix.v2.extension.BindingAdapterKt.setTextColorRes(this.etTargetMinutes, vmHighlightColorInt);
                this.etTargetMinutes.setHintTextColor(vmHighlightColorInt);
                com.dalritix.dalritix.v2.extension.BindingAdapterKt.setTextColorRes(this.etTargetSeconds, vmHighlightColorInt);
                this.etTargetSeconds.setHintTextColor(vmHighlightColorInt);
                com.dalritix.dalritix.v2.extension.BindingAdapterKt.setTextColorRes(this.tvSeparator, vmHighlightColorInt);
                com.dalritix.dalritix.v2.extension.BindingAdapterKt.setTextColorRes(this.tvSeparator1, vmHighlightColorInt);
                com.dalritix.dalritix.v2.extension.BindingAdapterKt.setTextColorRes(this.tvSeparator2, vmHighlightColorInt);
        }
        // The included app bar's pending bindings run at the end of every pass, whatever bits were
        // set.
        executeBindingsOn(appBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): vm.settingState
        flag 2 (0x4L): vm.highlightColor
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
