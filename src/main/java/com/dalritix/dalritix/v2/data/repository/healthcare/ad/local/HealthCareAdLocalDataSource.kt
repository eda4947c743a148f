/*
 * Defines keyed storage for ad info: save it under a key, then read it back or get null.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare.ad.local

import com.dalritix.dalritix.v2.data.model.healthcare.HealthCareAdInfo

interface HealthCareAdLocalDataSource {

    fun saveAdInfo(key: String, adInfo: HealthCareAdInfo)

    fun getAdInfo(key: String): HealthCareAdInfo?
}
