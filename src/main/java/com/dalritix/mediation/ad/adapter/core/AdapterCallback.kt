/*
 * Channel through which adapters report load success, load failure and external link clicks.
 */
package com.dalritix.mediation.ad.adapter.core

import com.dalritix.mediation.domain.model.AdError

interface AdapterCallback {
    fun onSuccess(adapter: AdAdapter)
    fun onFailure(adError: AdError)
    fun onExternalLinkClick(url: String)
}
