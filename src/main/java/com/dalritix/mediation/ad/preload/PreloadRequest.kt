/*
 * Bundles an ad configuration with the event logger used while preloading it.
 */
package com.dalritix.mediation.ad.preload

import com.dalritix.mediation.analytics.AdEventLogger
import com.dalritix.mediation.domain.model.AdConfiguration

internal class PreloadRequest(val config: AdConfiguration, val eventLogger: AdEventLogger)
