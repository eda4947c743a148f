/*
 * Stores the ad-info list as Gson JSON under one preference key and parses it back, dropping
 * failures in both directions.
 */
package com.dalritix.dalritix.v2.data.repository.unpa.local

import com.dalritix.dalritix.v2.data.model.unpa.UnpaAdInfo
import com.dalritix.preference.SSP
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class UnpaAdLocalDataSourceImpl : UnpaAdLocalDataSource {
    private val gson = Gson()

    override fun updateAdInfoList(adInfoList: List<UnpaAdInfo>) {
        // Any exception while serializing or writing is dropped by runCatching, so callers never
        // learn that a save failed.
        runCatching {
            val json = gson.toJson(adInfoList)
            SSP.edit().putString("UNPA_MEDIATION_AD_INFO_LIST", json).commit()
        }
    }

    override  fun loadAdInfoList(): List<UnpaAdInfo> {
        val json = SSP.getString("UNPA_MEDIATION_AD_INFO_LIST", null)
        // TypeToken keeps the generic List<UnpaAdInfo> type, which would otherwise be lost to
        // erasure when Gson parses.
        val type: Type = object : TypeToken<List<UnpaAdInfo>>() {}.type
        // A missing key gives null json, and Gson returns null for null input, so both that case
        // and any parse error end as an empty list.
        return runCatching { gson.fromJson<List<UnpaAdInfo>>(json, type) }.getOrNull() ?: emptyList()
    }
}
