/*
 * Adapter callback whose link-click handler does nothing; implementers supply success and failure.
 */
package com.dalritix.mediation.ad.preload

import com.dalritix.mediation.ad.adapter.core.AdapterCallback

interface PreloadCallback : AdapterCallback {
    override fun onExternalLinkClick(url: String) {
        // No-op
    }
}
