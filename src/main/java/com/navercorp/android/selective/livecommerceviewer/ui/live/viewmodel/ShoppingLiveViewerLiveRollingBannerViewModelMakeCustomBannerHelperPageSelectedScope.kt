/*
 * Hands back the view model's pageSelectedScope on each invocation, read fresh from the property
 * every time.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class ShoppingLiveViewerLiveRollingBannerViewModelMakeCustomBannerHelperPageSelectedScope constructor(
  private val `$this` : ShoppingLiveViewerLiveRollingBannerViewModel
) : Function0<CoroutineScope> {
  public override fun invoke(): CoroutineScope = `$this`.pageSelectedScope
}
