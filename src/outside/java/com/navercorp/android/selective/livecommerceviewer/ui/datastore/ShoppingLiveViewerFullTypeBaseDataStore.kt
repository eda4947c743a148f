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

/**
 * Holds full-type viewer state as LiveData and one-shot events as SharedFlows. Setters assign
 * LiveData.value, so they must run on the main thread.
 */
abstract class ShoppingLiveViewerFullTypeBaseDataStore(
    viewerRequestInfo: ShoppingLiveViewerRequestInfo
) : ShoppingLiveViewerBaseDataStore(viewerRequestInfo),
    IShoppingLiveViewerFullDataStore,
    IShoppingLiveViewerFullTypeShadowEventProducer,
    IShoppingLiveViewerFullTypeCommonProducer,
    IShoppingLiveViewerFullTypeCommonAlarmProducer,
    IShoppingLiveViewerFullTypeCommonCouponProducer {

    override var categoryComponent: ShoppingLiveViewerCategoryComponentResult? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * This starts out holding null, so observers get a null at once; user has no value until
     * setUser runs.
     */
    private val _initConfig: MutableLiveData<ShoppingLiveInitConfigurationResult?> = MutableLiveData(null)
    override val initConfig: LiveData<ShoppingLiveInitConfigurationResult?> = _initConfig

    override var viewerId: Long? = null

    private val _user: MutableLiveData<ShoppingLiveViewerUserResult?> = MutableLiveData()
    override val user: LiveData<ShoppingLiveViewerUserResult?> = _user

    private val _flag: MutableLiveData<Boolean?> = MutableLiveData()
    /**
     * distinctUntilChanged drops repeats, so setting the same flag twice notifies observers once.
     */
    override val flag: LiveData<Boolean?> = _flag.distinctUntilChanged()

    /**
     * There is no replay or buffer: emit suspends until every current collector takes the value,
     * and a value emitted with no collectors is lost.
     */
    private val _couponModalFlow = MutableSharedFlow<Boolean>()
    override val couponModalSharedFlow: SharedFlow<Boolean> = _couponModalFlow

    private val _mutedFlow: MutableLiveData<Boolean?> = MutableLiveData()
    override val muted: LiveData<Boolean?> = _mutedFlow.distinctUntilChanged()

    private val _fullScreenFlow = MediatorLiveData<Boolean?>()
    override val fullScreen: LiveData<Boolean?> = _fullScreenFlow.distinctUntilChanged()

    private val _channelActionFlow = MutableSharedFlow<() -> Unit>()
    override val channelActionSharedFlow: SharedFlow<() -> Unit> = _channelActionFlow

    private val _refreshFlow = MutableSharedFlow<Unit>()
    override val refreshSharedFlow: SharedFlow<Unit> = _refreshFlow

    private val _landscapeFlow = MediatorLiveData<Boolean?>()
    override val landscape: LiveData<Boolean?> = _landscapeFlow.distinctUntilChanged()
    /**
     * Fixed from the request scheme at construction; it does not follow setLandscape.
     */
    override val isLandscape: Boolean = viewerRequestInfo.isLandscapeScheme()

    private val _scaleFlow = MutableSharedFlow<Float>()
    override val scaleSharedFlow: SharedFlow<Float> = _scaleFlow

    private val _modeFlow = MutableSharedFlow<Boolean>()
    override val modeSharedFlow: SharedFlow<Boolean> = _modeFlow

    private val _sizeFlow = MutableSharedFlow<Pair<Float, Float>>()
    override val sizeSharedFlow: SharedFlow<Pair<Float, Float>> = _sizeFlow

    override fun setInitConfig(value: ShoppingLiveInitConfigurationResult?) {
        _initConfig.value = value
        // forEach is inline, so this return leaves setInitConfig itself. A null still reaches the
        // LiveData, but no listener is called.
        dataUpdateListeners.forEach { dataUpdateListener ->
            dataUpdateListener.updateInitConfig(value ?: return)
        }
    }

    override fun setUser(value: ShoppingLiveViewerUserResult?) {
        _user.value = value
        // As in setInitConfig, a null stops before any listener is notified.
        dataUpdateListeners.forEach { dataUpdateListener ->
            dataUpdateListener.updateUser(value ?: return)
        }
    }

    override fun setFlag(value: Boolean?) {
        _flag.value = value
        // Unlike setUser, a null is passed on to listeners.
        dataUpdateListeners.forEach { dataUpdateListener ->
            dataUpdateListener.updateFlag(value)
        }
    }

    override suspend fun emitChannelAction(requestChannelAllCoupons: () -> Unit) {
        _channelActionFlow.emit(requestChannelAllCoupons)
    }

    override suspend fun emitCouponModal(isFromCouponModal: Boolean) {
        _couponModalFlow.emit(isFromCouponModal)
    }

    override suspend fun emitRefresh() {
        _refreshFlow.emit(Unit)
    }

    override suspend fun emitScale(value: Float) {
        _scaleFlow.emit(value)
    }

    override suspend fun emitSize(value: Pair<Float, Float>) {
        _sizeFlow.emit(value)
    }

    override suspend fun emitMode(value: Boolean) {
        _modeFlow.emit(value)
    }

    override fun setMuted(value: Boolean) {
        _mutedFlow.value = value
        dataUpdateListeners.forEach { dataUpdateListener ->
            dataUpdateListener.setLoading(value)
        }
    }

    override fun setFullScreen(value: Boolean) {
        _fullScreenFlow.value = value
    }

    override fun setLandscape(value: Boolean) {
        _landscapeFlow.value = value
    }

    override fun setViewerIdValue(value: Long?) {
        viewerId = value
    }

    /**
     * False while muted has never been set.
     */
    override fun isMuted(): Boolean {
        return _mutedFlow.value == true
    }

    /**
     * A null value also reads as false.
     */
    override fun isFullScreen(): Boolean {
        return _fullScreenFlow.value == true
    }

    override fun updateCategoryComponent(value: ShoppingLiveViewerCategoryComponentResult?) {
        categoryComponent = value
    }
}
