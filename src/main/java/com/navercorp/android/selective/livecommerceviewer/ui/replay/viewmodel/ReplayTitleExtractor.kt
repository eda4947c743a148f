/*
 * Function object that maps a live info result to its title; a null result yields null.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult

internal object ReplayTitleExtractor : (ShoppingLiveViewerLiveInfoResult?) -> String? {
  override fun invoke(result: ShoppingLiveViewerLiveInfoResult?): String? {
    return result?.title
  }
}
