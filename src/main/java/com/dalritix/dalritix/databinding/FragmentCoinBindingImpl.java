package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

/**
 * Binds fragment_coin to the coin, device-status and sound view models. Each pass recomputes only
 * the views whose inputs are marked in mDirtyFlags. Coin-box clicks are forwarded to
 * CoinViewModel.onCoinCollect().
 */
public class FragmentCoinBindingImpl extends FragmentCoinBinding implements com.dalritix.dalritix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have ids but no bound expressions. Each value is the view's slot in the
        // bindings array that the constructor reads. sIncludes is null because the layout includes
        // nothing.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTime, 10);
        sViewsWithIds.put(R.id.gl_center_horizon, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivCountIconFirst;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivCountIconSecond;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivHarvestIconFirst;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivHarvestIconSecond;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    // dirty flags: bits 0-3 observed LiveData, bits 4-6 variables, bit 7 rebind all
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mDirtyFlags bits 0x1-0x8 are LiveData slots 0-3, 0x10-0x40 are the three variables, and 0x80
     * means rebind everything.
     */
    public FragmentCoinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array. Tagged views fill slots 0-9, and the id-only views
        // fill 10 and 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentCoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed LiveData slots. It must match the cases in onFieldChange and
        // the indices passed to updateLiveDataRegistration.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.dalritix.dalritix.ui.custom.CircleTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        // The layout tags used to locate these views are cleared once the views are held in
        // fields.
        this.ivCoin.setTag(null);
        this.ivCoinBox.setTag(null);
        this.layoutRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.ivCountIconFirst = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.ivCountIconFirst.setTag(null);
        this.ivCountIconSecond = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.ivCountIconSecond.setTag(null);
        this.ivHarvestIconFirst = (androidx.appcompat.widget.AppCompatImageView) bindings[7];
        this.ivHarvestIconFirst.setTag(null);
        this.ivHarvestIconSecond = (androidx.appcompat.widget.AppCompatImageView) bindings[8];
        this.ivHarvestIconSecond.setTag(null);
        this.tvCoinCount.setTag(null);
        this.tvHarvesting.setTag(null);
        this.tvWarring.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new com.dalritix.dalritix.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones start value with just 0x80, so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 alone is enough, because every block in executeBindings tests a mask
                // that includes it.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a LiveData change that has not been applied
            // yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1-3 must match the ids passed to notifyPropertyChanged in the setters. A value of
        // the wrong type throws ClassCastException. An unknown id changes nothing and returns
        // false.
        if (2 == variableId) {
            setDevicesVM((com.dalritix.wear_core.presentation.viewmodel.DevicesStatusViewModel) variable);
        }
        else if (1 == variableId) {
            setCoinVM((com.dalritix.wear_core.presentation.viewmodel.coin.CoinViewModel) variable);
        }
        else if (3 == variableId) {
            setSoundVM((com.dalritix.wear_core.presentation.viewmodel.SoundViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter keeps this order: store the field, set its dirty bit under the lock, notify,
     * then request a rebind. The requested pass therefore sees the bit.
     */
    public void setDevicesVM(@Nullable com.dalritix.wear_core.presentation.viewmodel.DevicesStatusViewModel DevicesVM) {
        this.mDevicesVM = DevicesVM;
        synchronized(this) {
            // 0x10 reaches the blocks masked 0x92 and 0xba, which cover coin-box enable, the
            // warning view and state-dependent visibility.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setCoinVM(@Nullable com.dalritix.wear_core.presentation.viewmodel.coin.CoinViewModel CoinVM) {
        this.mCoinVM = CoinVM;
        synchronized(this) {
            // 0x20 reaches every coinVM-dependent block: masks 0xe5, 0xba, 0xa8 and 0xa4.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setSoundVM(@Nullable com.dalritix.wear_core.presentation.viewmodel.SoundViewModel SoundVM) {
        this.mSoundVM = SoundVM;
        synchronized(this) {
            // 0x40 reaches only mask 0xe5, the sound inputs.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Returning true tells the
        // base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeSoundVMLoadSoundIds((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Integer>>) object, fieldId);
            case 1 :
                return onChangeDevicesVMCoinViewDeviceState((androidx.lifecycle.LiveData<com.dalritix.wear_core.base.util.DeviceState>) object, fieldId);
            case 2 :
                return onChangeCoinVMAnimationTakeCoin((androidx.lifecycle.LiveData<com.dalritix.wear_core.common.Event<java.lang.Boolean>>) object, fieldId);
            case 3 :
                return onChangeCoinVMCoinCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSoundVMLoadSoundIds(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Integer>> SoundVMLoadSoundIds, int fieldId) {
        // Only fieldId 0, a change of the LiveData value, marks the slot. Any other id reports no
        // change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDevicesVMCoinViewDeviceState(androidx.lifecycle.LiveData<com.dalritix.wear_core.base.util.DeviceState> DevicesVMCoinViewDeviceState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCoinVMAnimationTakeCoin(androidx.lifecycle.LiveData<com.dalritix.wear_core.common.Event<java.lang.Boolean>> CoinVMAnimationTakeCoin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCoinVMCoinCount(androidx.lifecycle.LiveData<java.lang.Integer> CoinVMCoinCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits above 0x80 exist only in the local dirtyFlags. They record which side of a condition
     * was taken, so later blocks compute only what that side reads.
     */
    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A change that arrives while views update
        // sets bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once, so a setter running mid-pass cannot mix old and new view
        // models.
        com.dalritix.wear_core.presentation.viewmodel.DevicesStatusViewModel devicesVM = mDevicesVM;
        com.dalritix.wear_core.presentation.viewmodel.coin.CoinViewModel coinVM = mCoinVM;
        com.dalritix.wear_core.presentation.viewmodel.SoundViewModel soundVM = mSoundVM;
        java.lang.Integer coinVMCoinCountGetValue = null;
        androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Integer>> soundVMLoadSoundIds = null;
        java.lang.Boolean coinVMAnimationTakeCoinGetValueGetContentIfNotHandler = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxCoinVMAnimationTakeCoinGetValueGetContentIfNotHandlerJavaLangObject = false;
        com.dalritix.wear_core.common.Event<java.lang.Boolean> coinVMAnimationTakeCoinGetValue = null;
        androidx.lifecycle.LiveData<com.dalritix.wear_core.base.util.DeviceState> devicesVMCoinViewDeviceState = null;
        com.dalritix.wear_core.base.util.DeviceState devicesVMCoinViewDeviceStateGetValue = null;
        java.lang.String integerToString = null;
        androidx.lifecycle.LiveData<java.lang.Integer> coinVMCoinCount = null;
        java.util.List<java.lang.Integer> soundVMLoadSoundIdsGetValue = null;
        boolean ivCoinBoxEnableDevicesVMCoinViewDeviceStateGetValueNormalStateInstance = false;
        int androidxDatabindingViewDataBindingSafeUnboxCoinVMCoinCountGetValue = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxCoinVMCoinCountGetValueInt0 = false;
        boolean devicesVMCoinViewDeviceStateGetValueCoinHarvestingStateInstance = false;
        boolean devicesVMCoinViewDeviceStateGetValueNotNormalStateInstance = false;
        boolean devicesVMCoinViewDeviceStateGetValueNotCoinHarvestingStateInstance = false;
        boolean tvCoinCountVisible = false;
        androidx.lifecycle.LiveData<com.dalritix.wear_core.common.Event<java.lang.Boolean>> coinVMAnimationTakeCoin = null;
        int ivCountIconVisibility = 0;
        int tvHarvestingVisibility = 0;
        int ivHarvestIconFirstVisibility = 0;
        int tvCoinCountVisibility = 0;
        kotlin.jvm.functions.Function1<java.util.List<java.lang.Integer>, kotlin.Unit> soundVMPlaySound = null;

        // Runs when the device state, devicesVM or everything changes. The NormalState test feeds
        // the coin-box enable and the warning view. With devicesVM null, slot 1 is registered with
        // null and the test is false.
        if ((dirtyFlags & 0x92L) != 0) {

                if (devicesVM != null) {
                    // read devicesVM.getCoinViewDeviceState()
                    devicesVMCoinViewDeviceState = devicesVM.getCoinViewDeviceState();
                }
                // Keeps slot 1 observing the current LiveData, so a later change sets 0x2 through
                // onFieldChange.
                updateLiveDataRegistration(1, devicesVMCoinViewDeviceState);


                if (devicesVMCoinViewDeviceState != null) {
                    // read devicesVM.getCoinViewDeviceState().getValue()
                    devicesVMCoinViewDeviceStateGetValue = devicesVMCoinViewDeviceState.getValue();
                }


                // read devicesVM.getCoinViewDeviceState().getValue() == DeviceState.NormalState.INSTANCE
                ivCoinBoxEnableDevicesVMCoinViewDeviceStateGetValueNormalStateInstance = (devicesVMCoinViewDeviceStateGetValue) == (com.dalritix.wear_core.base.util.DeviceState.NormalState.INSTANCE);
        }
        if ((dirtyFlags & 0xffL) != 0) {



                // The animation flag is read once and shared by the coin animation, box blur and
                // sound adapters. A null Event or null content unboxes to false.
                if ((dirtyFlags & 0xe5L) != 0) {

                        if (coinVM != null) {
                            // read coinVM.getAnimationTakeCoin()
                            coinVMAnimationTakeCoin = coinVM.getAnimationTakeCoin();
                        }
                        updateLiveDataRegistration(2, coinVMAnimationTakeCoin);


                        if (coinVMAnimationTakeCoin != null) {
                            // read coinVM.getAnimationTakeCoin().getValue()
                            coinVMAnimationTakeCoinGetValue = coinVMAnimationTakeCoin.getValue();
                        }


                        if (coinVMAnimationTakeCoinGetValue != null) {
                            // read coinVM.getAnimationTakeCoin().getValue().getContentIfNotHandler()
                            coinVMAnimationTakeCoinGetValueGetContentIfNotHandler = coinVMAnimationTakeCoinGetValue.getContentIfNotHandler();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(coinVM.getAnimationTakeCoin().getValue().getContentIfNotHandler())
                        androidxDatabindingViewDataBindingSafeUnboxCoinVMAnimationTakeCoinGetValueGetContentIfNotHandlerJavaLangObject = androidx.databinding.ViewDataBinding.safeUnbox(coinVMAnimationTakeCoinGetValueGetContentIfNotHandler);
                }
                // safeUnbox turns a null count into 0, so a missing count hides the count views
                // the same way a zero count does.
                if ((dirtyFlags & 0xbaL) != 0) {

                        if (coinVM != null) {
                            // read coinVM.getCoinCount()
                            coinVMCoinCount = coinVM.getCoinCount();
                        }
                        updateLiveDataRegistration(3, coinVMCoinCount);


                        if (coinVMCoinCount != null) {
                            // read coinVM.getCoinCount().getValue()
                            coinVMCoinCountGetValue = coinVMCoinCount.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(coinVM.getCoinCount().getValue())
                        androidxDatabindingViewDataBindingSafeUnboxCoinVMCoinCountGetValue = androidx.databinding.ViewDataBinding.safeUnbox(coinVMCoinCountGetValue);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(coinVM.getCoinCount().getValue()) > 0
                    androidxDatabindingViewDataBindingSafeUnboxCoinVMCoinCountGetValueInt0 = (androidxDatabindingViewDataBindingSafeUnboxCoinVMCoinCountGetValue) > (0);
                    // When count > 0, sets 0x800 (NormalState test), 0x2000 (CoinHarvestingState
                    // test) and 0x200000 (not-NormalState test). For example, count 3 adds
                    // 0x202800, so the block at 529 reads the device state.
                    if ((dirtyFlags & 0xbaL) != 0) {
                        if (androidxDatabindingViewDataBindingSafeUnboxCoinVMCoinCountGetValueInt0) {
                                dirtyFlags |= 0x202800L;
                        }
                        else {
                                dirtyFlags |= 0x101400L;
                        }
                    }
                    if ((dirtyFlags & 0xa8L) != 0) {
                        if (androidxDatabindingViewDataBindingSafeUnboxCoinVMCoinCountGetValueInt0) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }

                    // Count icons default to VISIBLE (0) and become GONE only when count <= 0. A
                    // null count leaves the text null.
                    if ((dirtyFlags & 0xa8L) != 0) {
                        if (!androidxDatabindingViewDataBindingSafeUnboxCoinVMCoinCountGetValueInt0) {
                            ivCountIconVisibility = android.view.View.GONE;
                        }
                        if (coinVMCoinCountGetValue != null) {
                            // read coinVM.getCoinCount().getValue().toString()
                            integerToString = coinVMCoinCountGetValue.toString();
                        }
                    }
                }
        }
        // Sound values are read whenever animation or sound inputs change, because setSoundPool
        // takes the animation flag and both sound values together.
        if ((dirtyFlags & 0xe5L) != 0) {

                if (soundVM != null) {
                    // read soundVM.getLoadSoundIds()
                    soundVMLoadSoundIds = soundVM.getLoadSoundIds();
                    // read soundVM.getPlaySound()
                    soundVMPlaySound = soundVM.getPlaySound();
                }
                updateLiveDataRegistration(0, soundVMLoadSoundIds);


                if (soundVMLoadSoundIds != null) {
                    // read soundVM.getLoadSoundIds().getValue()
                    soundVMLoadSoundIdsGetValue = soundVMLoadSoundIds.getValue();
                }
        }
        // Runs only when count > 0. It re-reads the device state because the 0x92 block does not
        // run when only the count changed.
        if ((dirtyFlags & 0x202800L) != 0) {



                if (devicesVM != null) {
                    // read devicesVM.getCoinViewDeviceState()
                    devicesVMCoinViewDeviceState = devicesVM.getCoinViewDeviceState();
                }
                updateLiveDataRegistration(1, devicesVMCoinViewDeviceState);


                if (devicesVMCoinViewDeviceState != null) {
                    // read devicesVM.getCoinViewDeviceState().getValue()
                    devicesVMCoinViewDeviceStateGetValue = devicesVMCoinViewDeviceState.getValue();
                }


                if ((dirtyFlags & 0x2000L) != 0) {
                        // read devicesVM.getCoinViewDeviceState().getValue() == DeviceState.CoinHarvestingState.INSTANCE
                        devicesVMCoinViewDeviceStateGetValueCoinHarvestingStateInstance = (devicesVMCoinViewDeviceStateGetValue) == (com.dalritix.wear_core.base.util.DeviceState.CoinHarvestingState.INSTANCE);
                }
                if ((dirtyFlags & 0x800L) != 0) {
                        // read devicesVM.getCoinViewDeviceState().getValue() == DeviceState.NormalState.INSTANCE
                        ivCoinBoxEnableDevicesVMCoinViewDeviceStateGetValueNormalStateInstance = (devicesVMCoinViewDeviceStateGetValue) == (com.dalritix.wear_core.base.util.DeviceState.NormalState.INSTANCE);
                }
                if ((dirtyFlags & 0x200000L) != 0) {
                        // read devicesVM.getCoinViewDeviceState().getValue() != DeviceState.NormalState.INSTANCE
                        devicesVMCoinViewDeviceStateGetValueNotNormalStateInstance = (devicesVMCoinViewDeviceStateGetValue) != (com.dalritix.wear_core.base.util.DeviceState.NormalState.INSTANCE);
                }
        }
        // For example, count 3 in NormalState shows tvCoinCount, count 3 in CoinHarvestingState
        // shows tvHarvesting, and count 0 hides both whatever the state.
        if ((dirtyFlags & 0xbaL) != 0) {

            if (androidxDatabindingViewDataBindingSafeUnboxCoinVMCoinCountGetValueInt0) {
                tvCoinCountVisible = ivCoinBoxEnableDevicesVMCoinViewDeviceStateGetValueNormalStateInstance;
            }
            else {
                // The state tests were skipped because count <= 0. Forcing them false keeps every
                // state-dependent view hidden.
                tvCoinCountVisible = false;
                devicesVMCoinViewDeviceStateGetValueCoinHarvestingStateInstance = false;
                devicesVMCoinViewDeviceStateGetValueNotNormalStateInstance = false;
            }

            if ((dirtyFlags & 0xbaL) != 0) {
                if (tvCoinCountVisible) {
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x10000L;
                    }
            }
            if ((dirtyFlags & 0xbaL) != 0) {
                if (devicesVMCoinViewDeviceStateGetValueCoinHarvestingStateInstance) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
            }
            if ((dirtyFlags & 0xbaL) != 0) {
                if (devicesVMCoinViewDeviceStateGetValueNotNormalStateInstance) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
            }

            tvCoinCountVisibility = tvCoinCountVisible ? android.view.View.VISIBLE : android.view.View.GONE;
            tvHarvestingVisibility = devicesVMCoinViewDeviceStateGetValueCoinHarvestingStateInstance ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // 0x200 is set only when count > 0 and the state is not NormalState. Only then is the
        // CoinHarvestingState inequality needed.
        if ((dirtyFlags & 0x200L) != 0) {

                if (devicesVM != null) {
                    // read devicesVM.getCoinViewDeviceState()
                    devicesVMCoinViewDeviceState = devicesVM.getCoinViewDeviceState();
                }
                updateLiveDataRegistration(1, devicesVMCoinViewDeviceState);


                if (devicesVMCoinViewDeviceState != null) {
                    // read devicesVM.getCoinViewDeviceState().getValue()
                    devicesVMCoinViewDeviceStateGetValue = devicesVMCoinViewDeviceState.getValue();
                }


                // read devicesVM.getCoinViewDeviceState().getValue() != DeviceState.CoinHarvestingState.INSTANCE
                devicesVMCoinViewDeviceStateGetValueNotCoinHarvestingStateInstance = (devicesVMCoinViewDeviceStateGetValue) != (com.dalritix.wear_core.base.util.DeviceState.CoinHarvestingState.INSTANCE);
        }

        // The first harvest icon shows only when count > 0 and the state is neither NormalState
        // nor CoinHarvestingState. A null state with count > 0 passes both inequalities, so the
        // icon shows then too.
        if ((dirtyFlags & 0xbaL) != 0) {
            if (!devicesVMCoinViewDeviceStateGetValueNotNormalStateInstance) {
                devicesVMCoinViewDeviceStateGetValueNotCoinHarvestingStateInstance = false;
            }
            if ((dirtyFlags & 0xbaL) != 0) {
                if (devicesVMCoinViewDeviceStateGetValueNotCoinHarvestingStateInstance) {
                        dirtyFlags |= 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                    }
            }
            ivHarvestIconFirstVisibility = devicesVMCoinViewDeviceStateGetValueNotCoinHarvestingStateInstance ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            // Both adapters get the same flag, so the coin animation and the box blur stay in
            // step.
            com.dalritix.dalritix.viewbinding.CoinViewBindingKt.setCoinAnimation(this.ivCoin, androidxDatabindingViewDataBindingSafeUnboxCoinVMAnimationTakeCoinGetValueGetContentIfNotHandlerJavaLangObject);
            com.dalritix.dalritix.viewbinding.CoinViewBindingKt.setCoinImageBlur(this.ivCoinBox, androidxDatabindingViewDataBindingSafeUnboxCoinVMAnimationTakeCoinGetValueGetContentIfNotHandlerJavaLangObject);
        }
        if ((dirtyFlags & 0xe5L) != 0) {

            com.dalritix.dalritix.viewbinding.CoinViewSoundBindingKt.setSoundPool(this.ivCoin, androidxDatabindingViewDataBindingSafeUnboxCoinVMAnimationTakeCoinGetValueGetContentIfNotHandlerJavaLangObject, soundVMPlaySound, soundVMLoadSoundIdsGetValue);
        }
        // The click listener is attached only on a full rebind, because it depends on no variable.
        if ((dirtyFlags & 0x80L) != 0) {

            com.dalritix.dalritix.viewbinding.CoinViewBindingKt.onDelayCoinBoxClickEvent(this.ivCoinBox, mCallback1);
        }
        if ((dirtyFlags & 0x92L) != 0) {

            // The box is enabled only in NormalState, so a null state disables it.
            // setCoinWarringView receives the raw state, which may be null.
            com.dalritix.dalritix.viewbinding.CoinViewBindingKt.onCoinBoxEnable(this.ivCoinBox, ivCoinBoxEnableDevicesVMCoinViewDeviceStateGetValueNormalStateInstance);
            com.dalritix.dalritix.viewbinding.CoinViewBindingKt.setCoinWarringView(this.tvWarring, devicesVMCoinViewDeviceStateGetValue);
        }
        if ((dirtyFlags & 0xa8L) != 0) {

            this.ivCountIconFirst.setVisibility(ivCountIconVisibility);
            this.ivCountIconSecond.setVisibility(ivCountIconVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCoinCount, integerToString);
        }
        if ((dirtyFlags & 0xbaL) != 0) {

            this.ivHarvestIconFirst.setVisibility(ivHarvestIconFirstVisibility);
            // ivHarvestIconSecond follows tvHarvesting's visibility, not ivHarvestIconFirst's.
            this.ivHarvestIconSecond.setVisibility(tvHarvestingVisibility);
            this.tvCoinCount.setVisibility(tvCoinCountVisibility);
            this.tvHarvesting.setVisibility(tvHarvestingVisibility);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // coinVM
        com.dalritix.wear_core.presentation.viewmodel.coin.CoinViewModel coinVM = mCoinVM;
        // coinVM != null
        boolean coinVMJavaLangObjectNull = false;



        // sourceId is not checked because mCallback1 is the only source. A click before a
        // CoinViewModel is set, or after it is set to null, does nothing.
        coinVMJavaLangObjectNull = (coinVM) != (null);
        if (coinVMJavaLangObjectNull) {


            coinVM.onCoinCollect();
        }
    }
}
