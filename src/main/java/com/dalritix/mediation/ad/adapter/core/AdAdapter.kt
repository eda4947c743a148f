/*
 * Contract an ad adapter implements: exposes its view and configuration, loads and destroys it.
 */
package com.dalritix.mediation.ad.adapter.core

import android.view.View

import com.dalritix.mediation.domain.model.AdConfiguration

interface AdAdapter {

    val view: View

    val adConfiguration: AdConfiguration

    fun loadAd()

    fun destroyAd()
}
