/*
 * Supplier that returns a new, empty mutable set of player states on each call.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.naver.prismplayer.player.PrismPlayer

internal object StateChangesSupplier : () -> MutableSet<PrismPlayer.State> {
  override fun invoke(): MutableSet<PrismPlayer.State> {
    return mutableSetOf()
  }
}
