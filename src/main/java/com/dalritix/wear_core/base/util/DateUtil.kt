package com.dalritix.wear_core.base.util

/**
 * The day helpers of the cache layer, under the name that the domain and presentation models use.
 */
typealias DateUtil = com.dalritix.wear_core.cache.DateUtil
