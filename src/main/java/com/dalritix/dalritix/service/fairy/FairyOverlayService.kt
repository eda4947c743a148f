package com.dalritix.dalritix.service.fairy

/**
 * The fairy overlay is the cashback SDK's floating widget service (declared in the manifest).
 */
typealias FairyOverlayService = ai.telnonix.moment.floating.FloatingWidgetService
