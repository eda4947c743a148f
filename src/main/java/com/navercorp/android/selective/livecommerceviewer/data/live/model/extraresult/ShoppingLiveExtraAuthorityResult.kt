/*
 * Carries the viewer's manager flag, which is nullable, so null differs from false.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult

data class ShoppingLiveExtraAuthorityResult(
    val manager: Boolean?
)
