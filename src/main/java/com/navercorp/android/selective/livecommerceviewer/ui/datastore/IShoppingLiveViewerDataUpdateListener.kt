/*
 * Callback interface for changes in the viewer's data, deprecated in favour of flows. Every method
 * has an empty default body, so an implementer overrides only the events it needs.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerUserResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveInitConfigurationResult

/**
 * The message is Korean for "please use flow".
 */
@Deprecated("flow 사용해주세요", ReplaceWith("flow"))
interface IShoppingLiveViewerDataUpdateListener {

    fun onUserResult(value: ShoppingLiveViewerUserResult) = Unit
    fun onInitConfiguration(value: ShoppingLiveInitConfigurationResult) = Unit
    /**
     * Takes a nullable Boolean, unlike the other flag callbacks.
     */
    fun onFlagChanged(value: Boolean?) = Unit
    fun onMutedChanged(value: Boolean) = Unit
    fun onPositionChanged(value: Long) = Unit
    fun onSeekingChanged(value: Boolean) = Unit
    fun onBufferingChanged(value: Boolean) = Unit
    fun onPlayingChanged(value: Boolean) = Unit
    fun onLoadingChanged(value: Boolean) = Unit
    fun onLiveChanged(value: Boolean) = Unit
    fun onVisibleChanged(value: Boolean) = Unit
    fun onSeekableChanged(value: Boolean) = Unit
    fun onReadyChanged(value: Boolean) = Unit
    fun onErrorChanged(value: Boolean) = Unit
    fun onPlayerReset() = Unit
    fun onPlayingInLiveEdgeChanged(value: Boolean) = Unit
    fun onFullScreenChanged(value: Boolean) = Unit
    fun onCastingChanged(value: Boolean) = Unit
    fun onDataUpdated() = Unit
    fun onUpdateIsActive(value: Boolean) = Unit
    fun onUpdateIsLandscape(isLandscape: Boolean) = Unit
}
