/*
 * Turns data-store state into shadow visibility flags and alpha values that a view can collect for
 * the full-screen shopping live viewer. Picture-in-picture and landscape LiveData are combined
 * into one StateFlow per orientation. Init starts collectors that forward the data store's shadow
 * ratio, exposure ratio and shadow-visible values into shared flows and a state flow. Keyboard
 * space is pushed in from outside through updateKeyboardSpace.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.shadow

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateIn
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerFullDataStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class ShoppingLiveViewerFullTypeShadowViewModel(
    private val dataStore: IShoppingLiveViewerFullDataStore,
) : ShoppingLiveViewerBaseViewModel() {

    override fun getDataStore(): IShoppingLiveViewerFullDataStore = dataStore

    /**
     * Each lazy value is read from the data store on first access, not at construction.
     */
    val viewerRequestInfo: ShoppingLiveViewerRequestInfo by lazy { getDataStore().currentRequestInfo }

    val shoppingVisible: StateFlow<Boolean> by lazy { getDataStore().visibleState() }

    /**
     * The initializers below read this lazy value, so it is resolved while the object is being
     * built.
     */
    val isLandscape: LiveData<Boolean> by lazy { getDataStore().landscapeData }

    /**
     * True only outside picture-in-picture and when the screen is portrait. Nothing is combined until both
     * sources have emitted, so it reads false until then.
     */
    private val portraitShadowVisibleFlow: StateFlow<Boolean> =
        getDataStore().pipModeData.asFlow().combine(isLandscape.asFlow()) { c, d ->
            !c && !d
        }.stateIn(viewModelScope, false)
    /**
     * The landscape counterpart: true only outside picture-in-picture when the screen is
     * landscape, and false until both sources have emitted.
     */
    private val landscapeShadowVisibleFlow: StateFlow<Boolean> =
        getDataStore().pipModeData.asFlow().combine(isLandscape.asFlow()) { c, d ->
            !c && d
        }.stateIn(viewModelScope, false)
    val portraitShadowVisible: StateFlow<Boolean> get() = portraitShadowVisibleFlow
    val landscapeShadowVisible: StateFlow<Boolean> get() = landscapeShadowVisibleFlow

    /**
     * These shared flows have no replay, so a collector that subscribes late misses earlier
     * values, and an emit suspends until current subscribers take it.
     */
    private val keyboardSpaceFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val keyboardSpace: SharedFlow<Boolean> get() = keyboardSpaceFlow
    private val portraitAlphaFlow: MutableSharedFlow<Float> = MutableSharedFlow()
    val portraitAlpha: SharedFlow<Float> get() = portraitAlphaFlow
    private val landscapeAlphaFlow: MutableSharedFlow<Float> = MutableSharedFlow()
    val landscapeAlpha: SharedFlow<Float> get() = landscapeAlphaFlow

    /**
     * Starts false and changes only when the data store's shadow-visible LiveData emits a non-null
     * value.
     */
    private val shadowVisibleState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val shadowVisible: StateFlow<Boolean> get() = shadowVisibleState

    init {
        initCollectors()
    }

    /**
     * Each source gets its own child coroutine so one collector never blocks the others; nulls are
     * filtered out before anything is emitted.
     */
    private fun initCollectors() {
        viewModelScope.launch {
            launch {
                getDataStore().flowShadowRatio().filterNotNull().collectLatest { applyShadowAlpha(it) }
            }
            launch {
                // The exposure ratio drives only the portrait alpha, while the shadow ratio drives
                // both.
                getDataStore().flowExposureRatio().filterNotNull().collectLatest { setShadowPortraitAlpha(it) }
            }
            launch {
                getDataStore().isShadowVisibleData.asFlow().filterNotNull().collectLatest { setShadowVisible(it) }
            }
        }
    }

    private fun setShadowVisible(visible: Boolean) {
        shadowVisibleState.value = visible
    }

    /**
     * Emitting can suspend, so it runs in a coroutine and the caller never waits.
     */
    fun updateKeyboardSpace(space: Boolean) {
        viewModelScope.launch {
            keyboardSpaceFlow.emit(space)
        }
    }

    private fun setShadowPortraitAlpha(alpha: Float) {
        viewModelScope.launch {
            portraitAlphaFlow.emit(alpha)
        }
    }

    private fun setShadowLandscapeAlpha(alpha: Float) {
        viewModelScope.launch {
            landscapeAlphaFlow.emit(alpha)
        }
    }

    /**
     * The pair is split by position into portrait then landscape alpha; for example, (0.45, 0.25)
     * sends 0.45 to portraitAlpha and 0.25 to landscapeAlpha.
     */
    private fun applyShadowAlpha(pair: Pair<Float, Float>) {
        pair.let { (portrait, landscape) ->
            setShadowPortraitAlpha(portrait)
            setShadowLandscapeAlpha(landscape)
        }
    }

    companion object {

        const val PORTRAIT_SHADOW_MAX_ALPHA: Float = 0.45f
        const val LANDSCAPE_SHADOW_MAX_ALPHA: Float = 0.25f

        const val SHADOW_MID_ALPHA: Float = 0.3F
        const val SHADOW_LOW_ALPHA: Float = 0.1f
        const val SHADOW_NONE_ALPHA: Float = 0.0f
        const val SHADOW_HIGH_ALPHA: Float = 0.6f

    }
}
