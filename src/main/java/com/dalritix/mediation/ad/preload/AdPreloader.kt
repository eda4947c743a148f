/*
 * An AdAdapter with two extra entry points: preloadAd and precacheAd.
 */
package com.dalritix.mediation.ad.preload

import com.dalritix.mediation.ad.adapter.core.AdAdapter

interface AdPreloader : AdAdapter {
    fun preloadAd()
    fun precacheAd()
}
