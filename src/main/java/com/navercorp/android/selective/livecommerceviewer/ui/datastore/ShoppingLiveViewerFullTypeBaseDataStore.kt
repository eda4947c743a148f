/*
 * Holds the state shared by full type viewer pages: LiveData for config, user, flag, mute, screen,
 * orientation, coupon, banner, shadow and alarm, and SharedFlows for one-shot events such as
 * refresh, scale, size, mode and channel actions. Setters write a LiveData value, and for config,
 * user, flag and mute they also call each registered dataUpdateListener. Many interface overrides
 * delegate to the older setters and emitters, so two names can reach one stream, as
 * flowShadowRatio returns sizeSharedFlow. Emitters on unbuffered flows suspend until every
 * collector takes the value, and a value emitted with no collector is dropped.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerUserResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.category.ShoppingLiveViewerCategoryComponentResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveInitConfigurationResult

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

abstract class ShoppingLiveViewerFullTypeBaseDataStore(
    viewerRequestInfo: ShoppingLiveViewerRequestInfo
) : ShoppingLiveViewerBaseDataStore(viewerRequestInfo),
    IShoppingLiveViewerFullDataStore,
    IShoppingLiveViewerFullTypeShadowEventProducer,
    IShoppingLiveViewerFullTypeCommonProducer,
    IShoppingLiveViewerFullTypeCommonAlarmProducer,
    IShoppingLiveViewerFullTypeCommonCouponProducer {

    /**
     * Read by currentCategory, which substitutes an all-null result while this is null.
     */
    var categoryComponent: ShoppingLiveViewerCategoryComponentResult? = null
        get() = field
        set(value) {
            field = value
        }

    private val _initConfig: MutableLiveData<ShoppingLiveInitConfigurationResult?> = MutableLiveData(null)
    val initConfig: LiveData<ShoppingLiveInitConfigurationResult?> = _initConfig

    var viewerId: Long? = null

    private val _user: MutableLiveData<ShoppingLiveViewerUserResult?> = MutableLiveData()
    val user: LiveData<ShoppingLiveViewerUserResult?> = _user

    /**
     * Observers of flag see only changes, but setFlag calls its listeners on every call, repeats
     * included.
     */
    private val _flag: MutableLiveData<Boolean?> = MutableLiveData()
    val flag: LiveData<Boolean?> = _flag.distinctUntilChanged()

    /**
     * There is no replay, and one value of buffer so the alarm dialog can post without suspending;
     * a value emitted with no collectors is lost.
     */
    private val _couponModalFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val couponModalSharedFlow: SharedFlow<Boolean> = _couponModalFlow

    private val _mutedFlow: MutableLiveData<Boolean?> = MutableLiveData()
    val muted: LiveData<Boolean?> = _mutedFlow.distinctUntilChanged()

    /**
     * No source is added to this mediator in this class; it is written directly by setFullScreen
     * and stays null until then, so isFullScreen reads false.
     */
    private val _fullScreenFlow = MediatorLiveData<Boolean?>()
    val fullScreen: LiveData<Boolean?> = _fullScreenFlow.distinctUntilChanged()

    /**
     * Unbuffered, so emitChannelAction suspends until each collector takes the lambda;
     * flowPendingAction exposes this same stream.
     */
    private val _channelActionFlow = MutableSharedFlow<() -> Unit>()
    val channelActionSharedFlow: SharedFlow<() -> Unit> = _channelActionFlow

    private val _refreshFlow = MutableSharedFlow<Unit>()
    val refreshSharedFlow: SharedFlow<Unit> = _refreshFlow

    private val _landscapeFlow = MediatorLiveData<Boolean?>()
    val landscape: LiveData<Boolean?> = _landscapeFlow.distinctUntilChanged()
    /**
     * The request scheme's orientation, until setLandscape gives one.
     */
    private val isLandscapeScheme: Boolean = viewerRequestInfo.isLandscapeScheme()
    /**
     * A value from setLandscape always wins over the scheme: with a landscape scheme,
     * setLandscape(false) makes this false.
     */
    override fun isLandscape(): Boolean = _landscapeFlow.value ?: isLandscapeScheme

    /**
     * Fed by setShadowRatio through emitScale.
     */
    private val _scaleFlow = MutableSharedFlow<Float>()
    val scaleSharedFlow: SharedFlow<Float> = _scaleFlow

    /**
     * Fed by showShadow through emitMode.
     */
    private val _modeFlow = MutableSharedFlow<Boolean>()
    val modeSharedFlow: SharedFlow<Boolean> = _modeFlow

    /**
     * Fed by setShadowSize and also exposed as flowShadowRatio.
     */
    private val _sizeFlow = MutableSharedFlow<Pair<Float, Float>>()
    val sizeSharedFlow: SharedFlow<Pair<Float, Float>> = _sizeFlow

    /**
     * Because forEach is inline, value ?: return exits the whole method, so a null value still
     * reaches the LiveData but no listener is called.
     */
    fun setInitConfig(value: ShoppingLiveInitConfigurationResult?) {
        _initConfig.value = value
        dataUpdateListeners.forEach { dataUpdateListener ->
            dataUpdateListener.onInitConfiguration(value ?: return)
        }
    }

    /**
     * Same as setInitConfig: null clears the LiveData and skips every listener.
     */
    fun setUser(value: ShoppingLiveViewerUserResult?) {
        _user.value = value
        dataUpdateListeners.forEach { dataUpdateListener ->
            dataUpdateListener.onUserResult(value ?: return)
        }
    }

    /**
     * Unlike setInitConfig and setUser, null is passed on to listeners.
     */
    fun setFlag(value: Boolean?) {
        _flag.value = value
        dataUpdateListeners.forEach { dataUpdateListener ->
            dataUpdateListener.onFlagChanged(value)
        }
    }

    suspend fun emitChannelAction(requestChannelAllCoupons: () -> Unit) {
        _channelActionFlow.emit(requestChannelAllCoupons)
    }

    suspend fun emitCouponModal(isFromCouponModal: Boolean) {
        _couponModalFlow.emit(isFromCouponModal)
    }

    override suspend fun emitRefresh() {
        _refreshFlow.emit(Unit)
    }

    suspend fun emitScale(value: Float) {
        _scaleFlow.emit(value)
    }

    suspend fun emitSize(value: Pair<Float, Float>) {
        _sizeFlow.emit(value)
    }

    suspend fun emitMode(value: Boolean) {
        _modeFlow.emit(value)
    }

    /**
     * Listeners run on every call, while muted observers only see changes.
     */
    override fun setMuted(value: Boolean) {
        _mutedFlow.value = value
        dataUpdateListeners.forEach { dataUpdateListener ->
            dataUpdateListener.onMutedChanged(value)
        }
    }

    /**
     * No listener is called here, unlike setMuted.
     */
    override fun setFullScreen(value: Boolean) {
        _fullScreenFlow.value = value
    }

    fun setLandscape(value: Boolean) {
        _landscapeFlow.value = value
    }

    fun setViewerIdValue(value: Long?) {
        viewerId = value
    }

    /**
     * Null, before any setMuted call, counts as not muted.
     */
    override fun isMuted(): Boolean {
        return _mutedFlow.value == true
    }

    override fun isFullScreen(): Boolean {
        return _fullScreenFlow.value == true
    }

    fun updateCategoryComponent(value: ShoppingLiveViewerCategoryComponentResult?) {
        categoryComponent = value
    }

    // -------------------------------------------------------------------------
    // region IShoppingLiveViewerFullDataStore and its producers
    private val _showCouponFlow = MutableSharedFlow<Unit>()
    private val _categoryOpenFlow = MutableSharedFlow<Boolean>()
    private val _exposureRatioFlow = MutableSharedFlow<Float>()
    /**
     * One buffer slot lets setPipMode use tryEmit without suspending; if a slow collector fills
     * the slot, that value is dropped.
     */
    private val _pipModeFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    /**
     * Set by setCouponId and read by currentCouponId.
     */
    private var couponId: Long? = null
    private val _isSwipeEnabled: MutableLiveData<Boolean> = MutableLiveData(true)
    private val _isCouponAvailable: MutableLiveData<Boolean?> = MutableLiveData()
    private val _isFullBanner: MutableLiveData<Boolean> = MutableLiveData(false)
    private val _isShadowVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Written by setAlarmEnabled, updateSmartNotificationAccepted and updateAlarmOnViaDialog; read
     * through isAlarmOn.
     */
    private val _isAlarmEnabled: MutableLiveData<Boolean?> = MutableLiveData()

    override fun flowShowCoupon(): SharedFlow<Unit> = _showCouponFlow
    override fun flowCategoryOpen(): SharedFlow<Boolean> = _categoryOpenFlow
    override fun flowExposureRatio(): SharedFlow<Float> = _exposureRatioFlow
    override fun flowShadowRatio(): SharedFlow<Pair<Float, Float>> = sizeSharedFlow
    override fun flowPendingAction(): SharedFlow<() -> Unit> = channelActionSharedFlow
    override fun flowPipMode(): SharedFlow<Boolean> = _pipModeFlow
    override fun currentCouponId(): Long? = couponId
    /**
     * Never returns null, so callers need no null check.
     */
    override fun currentCategory(): ShoppingLiveViewerCategoryComponentResult =
        categoryComponent ?: ShoppingLiveViewerCategoryComponentResult(null, null, null)
    /**
     * A getter, so this returns the same LiveData object as initConfig.
     */
    override val initConfigurationData: LiveData<ShoppingLiveInitConfigurationResult?> get() = initConfig
    override val isSwipeEnabledData: LiveData<Boolean> = _isSwipeEnabled.distinctUntilChanged()
    override val userResultData: LiveData<ShoppingLiveViewerUserResult?> get() = user
    /**
     * Reads the raw value, so null before setCouponEnabled counts as false.
     */
    override fun isCouponAvailable(): Boolean = _isCouponAvailable.value == true
    override val couponAvailableData: LiveData<Boolean?> = _isCouponAvailable.distinctUntilChanged()
    override val isFullBannerData: LiveData<Boolean> = _isFullBanner.distinctUntilChanged()
    override fun isFullBanner(): Boolean = _isFullBanner.value == true
    override val isShadowVisibleData: LiveData<Boolean> = _isShadowVisible.distinctUntilChanged()
    override fun isShadowVisible(): Boolean = _isShadowVisible.value == true

    override fun setCategory(value: ShoppingLiveViewerCategoryComponentResult) = updateCategoryComponent(value)
    override fun setInitConfiguration(value: ShoppingLiveInitConfigurationResult?) = setInitConfig(value)
    override fun setCouponEnabled(value: Boolean) {
        _isCouponAvailable.value = value
    }
    override fun setUserResult(value: ShoppingLiveViewerUserResult?) = setUser(value)
    override fun setFullBanner(value: Boolean) {
        _isFullBanner.value = value
    }
    override suspend fun setCategoryOpen(value: Boolean) = _categoryOpenFlow.emit(value)

    /**
     * The base class is updated first; the tryEmit result is ignored.
     */
    override fun setPipMode(value: Boolean) {
        super.setPipMode(value)
        _pipModeFlow.tryEmit(value)
    }

    /**
     * The LiveData is set before the suspending emit, so isShadowVisible is already true while
     * showShadow(true) waits for mode collectors.
     */
    override suspend fun showShadow(value: Boolean) {
        _isShadowVisible.value = value
        emitMode(value)
    }
    /**
     * The same ratio goes to two flows in order, exposure first, then scale; each emit can suspend
     * on its own collectors.
     */
    override suspend fun setShadowRatio(value: Float) {
        _exposureRatioFlow.emit(value)
        emitScale(value)
    }
    override suspend fun setShadowSize(value: Pair<Float, Float>) = emitSize(value)

    override fun setAlarmEnabled(value: Boolean?) {
        _isAlarmEnabled.value = value
    }

    // The alarm producers of the live, replay and short clip pages.
    private var pushTargetId: Long? = null
    /**
     * Not wrapped in distinctUntilChanged, so observers also see repeated values.
     */
    val isAlarmOn: LiveData<Boolean?> get() = _isAlarmEnabled
    fun getPushTargetId(): Long? = pushTargetId
    fun setPushTargetId(value: Long?) {
        pushTargetId = value
    }
    fun updateSmartNotificationAccepted(value: Boolean?) {
        _isAlarmEnabled.value = value
    }
    /**
     * Sets the alarm on, then posts to the coupon modal flow without suspending, using its one
     * buffer slot.
     */
    fun updateAlarmOnViaDialog(isFromCouponModal: Boolean) {
        _isAlarmEnabled.value = true
        _couponModalFlow.tryEmit(isFromCouponModal)
    }
    /**
     * Suspends on the same coupon modal flow that updateAlarmOnViaDialog posts to without
     * suspending.
     */
    override suspend fun showAlarm(isFromCouponModal: Boolean) = emitCouponModal(isFromCouponModal)

    override fun setCouponId(value: Long?) {
        couponId = value
    }
    /**
     * The lambda is only passed on to collectors of channelActionSharedFlow, never run here.
     */
    override suspend fun requestAllCoupons(requestChannelAllCoupons: () -> Unit) = emitChannelAction(requestChannelAllCoupons)
    override suspend fun refreshCoupons() = _showCouponFlow.emit(Unit)
    // endregion
}
