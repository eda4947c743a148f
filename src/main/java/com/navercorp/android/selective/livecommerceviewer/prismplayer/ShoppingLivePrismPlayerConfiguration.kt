/*
 * Configures the player library for this viewer with service id 22032 unless another is given,
 * logcat set to false and no cookies.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer

import android.app.Application

import com.naver.prismplayer.SupportConfiguration
import com.naver.prismplayer.player.PrismPlayer

class ShoppingLivePrismPlayerConfiguration(application: Application, serviceId: Int = 22032) : SupportConfiguration(
    application, serviceId, "SELECTIVE"
) {

    override val logcat: Boolean = false

    /**
     * A getter, so each read builds a fresh factory.
     */
    override val defaultPlayerFactory: PrismPlayer.Factory
        get() = DefaultPlayerFactory()

    override val cookies: Map<String, String>?
        get() = null
}
