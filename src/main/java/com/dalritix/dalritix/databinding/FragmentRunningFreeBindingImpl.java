/*
 * Binds a running-screen layout to a RunFreeViewModel. A vm arrives through setVm or setVariable,
 * and its freeState LiveData is observed; each change sets bits in mDirtyFlags and requests a
 * rebind. executeBindings takes and clears those bits under the lock, reads every field of the
 * current RunningFreeState once, and pushes the values onto tab cards, texts, colors, visibilities
 * and a Lottie view. The four click listeners are cached objects that forward taps to the vm; they
 * are re-set only when the vm changes or everything is invalidated. Bit 0x1 stands for freeState,
 * 0x2 for vm and 0x4 for a full invalidate.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public class FragmentRunningFreeBindingImpl extends FragmentRunningFreeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no binding expression to their slot in the bindings array,
     * so mapBindings can find them by id rather than by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 18 to 23 follow the tagged views in slots 0 to 17, which is why mapBindings is
        // told there are 24 slots. Each index here must match the cast position in the private
        // constructor; for example, R.id.clRunningType at 21 becomes the sixth view argument.
        sViewsWithIds.put(R.id.lavTopRunning, 18);
        sViewsWithIds.put(R.id.tvRunningTitle, 19);
        sViewsWithIds.put(R.id.tvRunningArrow, 20);
        sViewsWithIds.put(R.id.clRunningType, 21);
        sViewsWithIds.put(R.id.vSubTabBackground, 22);
        sViewsWithIds.put(R.id.ifvTargetUnderline, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private com.dalritix.dalritix.databinding.FragmentRunningFreeBindingImpl.OnClickListenerImpl mVmClickRunningTargetAndroidViewViewOnClickListener;
    /**
     * Each listener is created once, on the first bind with a non-null vm, and reused afterwards.
     * setValue only swaps the vm it forwards to, so a rebind allocates no new listener.
     */
    private com.dalritix.dalritix.databinding.FragmentRunningFreeBindingImpl.OnClickListenerImpl1 mVmClickCurrentRunningAndroidViewViewOnClickListener;
    private com.dalritix.dalritix.databinding.FragmentRunningFreeBindingImpl.OnClickListenerImpl2 mVmClickAudioSettingAndroidViewViewOnClickListener;
    private com.dalritix.dalritix.databinding.FragmentRunningFreeBindingImpl.OnClickListenerImpl3 mVmClickRunningStartAndroidViewViewOnClickListener;

    /**
     * The public entry takes an inflated root view. mapBindings walks the hierarchy and fills a
     * 24-slot array, which the private constructor then unpacks.
     */
    public FragmentRunningFreeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentRunningFreeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: the single freeState LiveData registered
        // as field 0 in executeBindings. The casts must stay in the order of the superclass
        // constructor parameters.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.EditText) bindings[13]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[23]
            , (com.airbnb.lottie.LottieAnimationView) bindings[11]
            , (com.airbnb.lottie.LottieAnimationView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[22]
            );
        // The tags that located these views during mapping are cleared now that each view is held
        // in a field.
        this.cbDistanceTypeTab.setTag(null);
        this.cbTimeTypeTab.setTag(null);
        this.clInfinityContent.setTag(null);
        this.clNotInfinityContent.setTag(null);
        this.clRunningButton.setTag(null);
        this.etTarget.setTag(null);
        this.lavRunningMode.setTag(null);
        // The root ConstraintLayout at slot 0 is kept privately because the superclass constructor
        // has no parameter for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDistanceType.setTag(null);
        this.tvInfinityRunningBtn.setTag(null);
        this.tvNotInfinityRunningBtn.setTag(null);
        this.tvRunningAudioSetting.setTag(null);
        this.tvRunningDescription.setTag(null);
        this.tvRunningMode.setTag(null);
        this.tvRunningStart.setTag(null);
        this.tvTargetDescription.setTag(null);
        this.tvTargetUnit.setTag(null);
        this.tvTimeType.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Forces a first full bind. invalidateAll replaces the all-ones initial mask with 0x4 and
        // requests a rebind, so every view is set even before a vm is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This is an assignment rather than an OR, because 0x4 alone already matches both masks in
        // executeBindings (0x7 and 0x6), so pending 0x1 or 0x2 bits would add nothing.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the mask under the same lock that the setters and executeBindings use. Any
        // non-zero bit, including 0x4 from invalidateAll, means a bind is pending.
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
        // 27 is the id this binding uses for the vm variable, matching notifyPropertyChanged(27)
        // in setVm. Any other id is ignored and reported as false.
        if (27 == variableId) {
            setVm((com.dalritix.dalritix.v2.view.running.view.main.free.RunFreeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dalritix.dalritix.v2.view.running.view.main.free.RunFreeViewModel Vm) {
        // The field is written before the flag is set, so the next executeBindings sees the new
        // vm. A null vm is accepted: the next bind drops the LiveData observation, gives the views
        // their defaults and clears the click listeners.
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 matches the 0x7 mask, so the state is re-read from the new vm, and the 0x6
            // mask, so the click listeners are rebuilt.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding that the vm property changed, then schedules
        // executeBindings.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the freeState LiveData registered in executeBindings, is handled.
        // Any other id returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmFreeState((androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.running.model.RunningFreeState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmFreeState(androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.running.model.RunningFreeState> VmFreeState, int fieldId) {
        // Only field id 0 marks the state dirty. Setting 0x1 rebinds the views (0x1 & 0x7 is
        // non-zero) but not the listeners (0x1 & 0x6 is 0), since the vm itself is unchanged.
        // Returning true is what leads the runtime to request the rebind.
        if (fieldId == 0) {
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
        // Copying and zeroing the mask under the lock means changes flagged while views are being
        // updated set fresh bits and cause another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals start at the values pushed to views when the vm or its state is null:
        // false, 0 or null.
        boolean vmFreeStateIsInfinityMode = false;
        boolean vmFreeStateIsRunning = false;
        java.lang.String vmFreeStateTargetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmFreeStateTimeTypeTextColor = 0;
        boolean vmFreeStateIsDistanceType = false;
        boolean notVmFreeStateIsInfinityMode = false;
        boolean notVmFreeStateIsDistanceType = false;
        int androidxDatabindingViewDataBindingSafeUnboxVmFreeStateDistanceTypeTextColor = 0;
        java.lang.String vmFreeStateNotInfinityTargetHint = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmFreeStateDistanceTypeCardElevation = 0;
        int androidxDatabindingViewDataBindingSafeUnboxVmFreeStateInfinityTextColor = 0;
        int androidxDatabindingViewDataBindingSafeUnboxVmFreeStateTimeTypeCardElevation = 0;
        java.lang.String vmFreeStateInfinityLottieFileName = null;
        // The vm is read once into a local so the whole pass works with one instance.
        com.dalritix.dalritix.v2.view.running.view.main.free.RunFreeViewModel vm = mVm;
        android.graphics.drawable.Drawable vmFreeStateDistanceTypeTextBackground = null;
        android.graphics.drawable.Drawable vmFreeStateDistanceTypeBackground = null;
        com.dalritix.dalritix.v2.view.running.model.RunningFreeState vmFreeState = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmFreeStateNotInfinityTextColor = 0;
        java.lang.String vmFreeStateNotInfinityTargetUnit = null;
        android.graphics.drawable.Drawable vmFreeStateNotInfinityBackground = null;
        android.graphics.drawable.Drawable vmFreeStateInfinityBackground = null;
        android.graphics.drawable.Drawable vmFreeStateTimeTypeTextBackground = null;
        android.graphics.drawable.Drawable vmFreeStateTimeTypeBackground = null;
        java.lang.String vmFreeStateInfinityDescription = null;
        java.lang.String vmFreeStateInfinityTitle = null;
        androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.running.model.RunningFreeState> vmFreeState1 = null;
        java.lang.String vmFreeStateNotInfinityTargetDescription = null;
        com.dalritix.dalritix.databinding.FragmentRunningFreeBindingImpl.OnClickListenerImpl vmClickRunningTargetAndroidViewViewOnClickListener = null;
        com.dalritix.dalritix.databinding.FragmentRunningFreeBindingImpl.OnClickListenerImpl1 vmClickCurrentRunningAndroidViewViewOnClickListener = null;
        com.dalritix.dalritix.databinding.FragmentRunningFreeBindingImpl.OnClickListenerImpl2 vmClickAudioSettingAndroidViewViewOnClickListener = null;
        com.dalritix.dalritix.databinding.FragmentRunningFreeBindingImpl.OnClickListenerImpl3 vmClickRunningStartAndroidViewViewOnClickListener = null;

        // Any of the three bits leads to re-reading the state. For example, a freeState change
        // gives dirtyFlags 0x1, which passes here but fails the 0x6 check for listeners.
        if ((dirtyFlags & 0x7L) != 0) {



                // Listeners are refreshed only when the vm changed (0x2) or after invalidateAll
                // (0x4). With a null vm the locals stay null, and the views lose their click
                // handlers further down.
                if ((dirtyFlags & 0x6L) != 0 && vm != null) {
                    // read vm.clickRunningTarget
                    vmClickRunningTargetAndroidViewViewOnClickListener = (((mVmClickRunningTargetAndroidViewViewOnClickListener == null) ? (mVmClickRunningTargetAndroidViewViewOnClickListener = new com.dalritix.dalritix.databinding.FragmentRunningFreeBindingImpl.OnClickListenerImpl()) : mVmClickRunningTargetAndroidViewViewOnClickListener).setValue(vm));
                    // read vm.clickCurrentRunning
                    vmClickCurrentRunningAndroidViewViewOnClickListener = (((mVmClickCurrentRunningAndroidViewViewOnClickListener == null) ? (mVmClickCurrentRunningAndroidViewViewOnClickListener = new com.dalritix.dalritix.databinding.FragmentRunningFreeBindingImpl.OnClickListenerImpl1()) : mVmClickCurrentRunningAndroidViewViewOnClickListener).setValue(vm));
                    // read vm.clickAudioSetting
                    vmClickAudioSettingAndroidViewViewOnClickListener = (((mVmClickAudioSettingAndroidViewViewOnClickListener == null) ? (mVmClickAudioSettingAndroidViewViewOnClickListener = new com.dalritix.dalritix.databinding.FragmentRunningFreeBindingImpl.OnClickListenerImpl2()) : mVmClickAudioSettingAndroidViewViewOnClickListener).setValue(vm));
                    // read vm.clickRunningStart
                    vmClickRunningStartAndroidViewViewOnClickListener = (((mVmClickRunningStartAndroidViewViewOnClickListener == null) ? (mVmClickRunningStartAndroidViewViewOnClickListener = new com.dalritix.dalritix.databinding.FragmentRunningFreeBindingImpl.OnClickListenerImpl3()) : mVmClickRunningStartAndroidViewViewOnClickListener).setValue(vm));
                }
                if (vm != null) {
                    // read vm.freeState
                    vmFreeState1 = vm.getFreeState();
                }

            // Registers this binding as observer of the current LiveData under local field 0,
            // replacing any earlier registration. This runs on every state pass, so a LiveData
            // obtained from a new vm is observed in place of the old one; passing null when there
            // is no vm drops the observation.
            updateLiveDataRegistration(0, vmFreeState1);


            // A LiveData that holds no value yet yields null here, and all views then get the
            // defaults set above.
            if (vmFreeState1 != null) {
                // read vm.freeState.getValue()
                vmFreeState = vmFreeState1.getValue();
            }


                // Every value comes from this one getValue() result, so all views in a pass
                // reflect the same state object.
                if (vmFreeState != null) {
                    // read vm.freeState.getValue().isInfinityMode
                    vmFreeStateIsInfinityMode = vmFreeState.isInfinityMode();
                    // read vm.freeState.getValue().isRunning
                    vmFreeStateIsRunning = vmFreeState.isRunning();
                    // read vm.freeState.getValue().targetValue
                    vmFreeStateTargetValue = vmFreeState.getTargetValue();
                    // read vm.freeState.getValue().timeTypeTextColor
                    androidxDatabindingViewDataBindingSafeUnboxVmFreeStateTimeTypeTextColor = vmFreeState.getTimeTypeTextColor();
                    // read vm.freeState.getValue().isDistanceType
                    vmFreeStateIsDistanceType = vmFreeState.isDistanceType();
                    // read vm.freeState.getValue().distanceTypeTextColor
                    androidxDatabindingViewDataBindingSafeUnboxVmFreeStateDistanceTypeTextColor = vmFreeState.getDistanceTypeTextColor();
                    // read vm.freeState.getValue().notInfinityTargetHint
                    vmFreeStateNotInfinityTargetHint = vmFreeState.getNotInfinityTargetHint();
                    // read vm.freeState.getValue().distanceTypeCardElevation
                    androidxDatabindingViewDataBindingSafeUnboxVmFreeStateDistanceTypeCardElevation = vmFreeState.getDistanceTypeCardElevation();
                    // read vm.freeState.getValue().infinityTextColor
                    androidxDatabindingViewDataBindingSafeUnboxVmFreeStateInfinityTextColor = vmFreeState.getInfinityTextColor();
                    // read vm.freeState.getValue().timeTypeCardElevation
                    androidxDatabindingViewDataBindingSafeUnboxVmFreeStateTimeTypeCardElevation = vmFreeState.getTimeTypeCardElevation();
                    // read vm.freeState.getValue().infinityLottieFileName
                    vmFreeStateInfinityLottieFileName = vmFreeState.getInfinityLottieFileName();
                    // read vm.freeState.getValue().distanceTypeTextBackground
                    vmFreeStateDistanceTypeTextBackground = vmFreeState.getDistanceTypeTextBackground();
                    // read vm.freeState.getValue().distanceTypeBackground
                    vmFreeStateDistanceTypeBackground = vmFreeState.getDistanceTypeBackground();
                    // read vm.freeState.getValue().notInfinityTextColor
                    androidxDatabindingViewDataBindingSafeUnboxVmFreeStateNotInfinityTextColor = vmFreeState.getNotInfinityTextColor();
                    // read vm.freeState.getValue().notInfinityTargetUnit
                    vmFreeStateNotInfinityTargetUnit = vmFreeState.getNotInfinityTargetUnit();
                    // read vm.freeState.getValue().notInfinityBackground
                    vmFreeStateNotInfinityBackground = vmFreeState.getNotInfinityBackground();
                    // read vm.freeState.getValue().infinityBackground
                    vmFreeStateInfinityBackground = vmFreeState.getInfinityBackground();
                    // read vm.freeState.getValue().timeTypeTextBackground
                    vmFreeStateTimeTypeTextBackground = vmFreeState.getTimeTypeTextBackground();
                    // read vm.freeState.getValue().timeTypeBackground
                    vmFreeStateTimeTypeBackground = vmFreeState.getTimeTypeBackground();
                    // read vm.freeState.getValue().infinityDescription
                    vmFreeStateInfinityDescription = vmFreeState.getInfinityDescription();
                    // read vm.freeState.getValue().infinityTitle
                    vmFreeStateInfinityTitle = vmFreeState.getInfinityTitle();
                    // read vm.freeState.getValue().notInfinityTargetDescription
                    vmFreeStateNotInfinityTargetDescription = vmFreeState.getNotInfinityTargetDescription();
                }

                // read !vm.freeState.getValue().isInfinityMode
                notVmFreeStateIsInfinityMode = !vmFreeStateIsInfinityMode;
                // read !vm.freeState.getValue().isDistanceType
                notVmFreeStateIsDistanceType = !vmFreeStateIsDistanceType;
        }
        // Uses the same mask as the read block, so every state pass rewrites all views. With a
        // null state, clInfinityContent gets convertBooleanToVisibility(false) and
        // clNotInfinityContent gets convertBooleanToVisibility(true).
        if ((dirtyFlags & 0x7L) != 0) {
            // read vm.freeState.getValue().distanceTypeBackground
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.cbDistanceTypeTab, vmFreeStateDistanceTypeBackground);
            // setCardElevation takes a float, so the int from the state is widened here; it is 0
            // when the state is null.
            this.cbDistanceTypeTab.setCardElevation(androidxDatabindingViewDataBindingSafeUnboxVmFreeStateDistanceTypeCardElevation);
            // read vm.freeState.getValue().timeTypeBackground
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.cbTimeTypeTab, vmFreeStateTimeTypeBackground);
            this.cbTimeTypeTab.setCardElevation(androidxDatabindingViewDataBindingSafeUnboxVmFreeStateTimeTypeCardElevation);
            // clInfinityContent and clNotInfinityContent receive opposite flags, so exactly one of
            // the two is converted from true.
            this.clInfinityContent.setVisibility(com.dalritix.dalritix.v2.extension.BindingConversions.convertBooleanToVisibility(vmFreeStateIsInfinityMode));
            // read !vm.freeState.getValue().isInfinityMode
            this.clNotInfinityContent.setVisibility(com.dalritix.dalritix.v2.extension.BindingConversions.convertBooleanToVisibility(notVmFreeStateIsInfinityMode));
            // read vm.freeState.getValue().isRunning
            this.clRunningButton.setVisibility(com.dalritix.dalritix.v2.extension.BindingConversions.convertBooleanToVisibility(vmFreeStateIsRunning));
            // Text and hint come from the same state object, so a null or empty target value
            // leaves the hint on show in the EditText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTarget, vmFreeStateTargetValue);
            this.etTarget.setHint(vmFreeStateNotInfinityTargetHint);
            // The Lottie view receives the file name string from the state, null when the state is
            // null.
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setPlayLottieRawRes(this.lavRunningMode, vmFreeStateInfinityLottieFileName);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvDistanceType, vmFreeStateDistanceTypeTextBackground);
            // setTextColorRes receives an int from the state, which is 0 when the state is null.
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setTextColorRes(this.tvDistanceType, androidxDatabindingViewDataBindingSafeUnboxVmFreeStateDistanceTypeTextColor);
            // Bold follows isDistanceType for the distance label and its negation for the time
            // label, so exactly one of the two is passed true.
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setTextBoldStyle(this.tvDistanceType, vmFreeStateIsDistanceType);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvInfinityRunningBtn, vmFreeStateInfinityBackground);
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setTextColorRes(this.tvInfinityRunningBtn, androidxDatabindingViewDataBindingSafeUnboxVmFreeStateInfinityTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvNotInfinityRunningBtn, vmFreeStateNotInfinityBackground);
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setTextColorRes(this.tvNotInfinityRunningBtn, androidxDatabindingViewDataBindingSafeUnboxVmFreeStateNotInfinityTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRunningDescription, vmFreeStateInfinityDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRunningMode, vmFreeStateInfinityTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTargetDescription, vmFreeStateNotInfinityTargetDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTargetUnit, vmFreeStateNotInfinityTargetUnit);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvTimeType, vmFreeStateTimeTypeTextBackground);
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setTextColorRes(this.tvTimeType, androidxDatabindingViewDataBindingSafeUnboxVmFreeStateTimeTypeTextColor);
            // read !vm.freeState.getValue().isDistanceType
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setTextBoldStyle(this.tvTimeType, notVmFreeStateIsDistanceType);
        }
        // Runs only for the 0x2 or 0x4 bits, so a state-only change leaves the attached listeners
        // as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            this.clRunningButton.setOnClickListener(vmClickCurrentRunningAndroidViewViewOnClickListener);
            this.etTarget.setOnClickListener(vmClickRunningTargetAndroidViewViewOnClickListener);
            this.tvRunningAudioSetting.setOnClickListener(vmClickAudioSettingAndroidViewViewOnClickListener);
            this.tvRunningStart.setOnClickListener(vmClickRunningStartAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The vm this listener forwards to; it is replaced on each refresh, not per click.
         */
        private com.dalritix.dalritix.v2.view.running.view.main.free.RunFreeViewModel value;
        /**
         * Returning null for a null vm lets the caller pass the result straight to
         * setOnClickListener, which removes the handler.
         */
        public OnClickListenerImpl setValue(com.dalritix.dalritix.v2.view.running.view.main.free.RunFreeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards the tapped view to vm.clickRunningTarget. This object is handed out by setValue
         * only with a non-null vm, and it is attached to etTarget.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickRunningTarget(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding to clickCurrentRunning; it is attached to
     * clRunningButton.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.dalritix.dalritix.v2.view.running.view.main.free.RunFreeViewModel value;
        public OnClickListenerImpl1 setValue(com.dalritix.dalritix.v2.view.running.view.main.free.RunFreeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickCurrentRunning(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to clickAudioSetting; it is attached to tvRunningAudioSetting.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.dalritix.dalritix.v2.view.running.view.main.free.RunFreeViewModel value;
        public OnClickListenerImpl2 setValue(com.dalritix.dalritix.v2.view.running.view.main.free.RunFreeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickAudioSetting(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to clickRunningStart; it is attached to tvRunningStart.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.dalritix.dalritix.v2.view.running.view.main.free.RunFreeViewModel value;
        public OnClickListenerImpl3 setValue(com.dalritix.dalritix.v2.view.running.view.main.free.RunFreeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickRunningStart(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.freeState
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
