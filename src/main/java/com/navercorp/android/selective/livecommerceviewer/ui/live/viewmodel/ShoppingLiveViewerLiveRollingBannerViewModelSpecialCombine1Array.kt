/*
 * Produces a new array filled with nulls, one slot per held flow; for example, three flows give
 * three null slots.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import kotlinx.coroutines.flow.Flow

internal class ShoppingLiveViewerLiveRollingBannerViewModelSpecialCombine1Array constructor(
  private val `$flows` : Array<Flow<*>>
) : Function0<Array<out Any?>> {
  public override fun invoke(): Array<out Any?> = arrayOfNulls<Any?>(`$flows`.size)
}
