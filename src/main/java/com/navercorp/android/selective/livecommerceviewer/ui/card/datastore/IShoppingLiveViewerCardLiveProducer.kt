/*
 * Gives writers of a live card store one type covering the readable card live state plus the
 * player event and common producer roles, with a setter for each piece of live state. In
 * ShoppingLiveViewerCardLiveDataStore, updateLiveInfo derives the live status itself, and
 * updateLiveStatus moves the previous status into status.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.datastore

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerUserResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParams
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraResult
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerCommonProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerPlayerEventProducer

interface IShoppingLiveViewerCardLiveProducer : IShoppingLiveViewerCardLiveDataStore,
    IShoppingLiveViewerPlayerEventProducer, IShoppingLiveViewerCommonProducer {

    fun updateStatus(value: ShoppingLiveStatus?)

    fun updateLiveInfo(value: ShoppingLiveViewerLiveInfoResult?, from: String)

    /**
     * Listeners are told only when both value and requestParams are non-null; the two polling
     * arguments are passed through untouched.
     */
    fun updateExtraResult(
        value: ShoppingLiveExtraResult?,
        requestParams: ShoppingLiveExtraRequestParams?,
        isPollingMode: Boolean?,
        pollingModeStartTime: Long?
    )

    fun updateLiveStatus(value: ShoppingLiveStatus?)

    fun updateViewerResult(value: ShoppingLiveViewerUserResult?)
}
