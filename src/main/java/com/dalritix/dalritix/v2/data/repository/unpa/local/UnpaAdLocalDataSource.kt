/*
 * Contract for keeping an ad-info list on the device and reading it back later.
 */
package com.dalritix.dalritix.v2.data.repository.unpa.local

import com.dalritix.dalritix.v2.data.model.unpa.UnpaAdInfo

interface UnpaAdLocalDataSource {
    fun updateAdInfoList(adInfoList: List<UnpaAdInfo>)
    fun loadAdInfoList(): List<UnpaAdInfo>
}
