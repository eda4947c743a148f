/*
 * Stores the fairy-service started flag as a boolean in SSP preferences.
 */
package com.dalritix.dalritix.v2.data.repository.fairy.local

import com.dalritix.preference.SSP

class FairyLocalDataSourceImpl: FairyLocalDataSource {
	override fun isFairyServiceStarted(): Boolean {
		// Reads false until the flag has first been written.
		return SSP.getBoolean("PREF_FAIRY_SERVICE_IS_STARTED", false)
	}

	override fun putFairyServiceStarted(isStarted: Boolean) {
		SSP.edit().putBoolean("PREF_FAIRY_SERVICE_IS_STARTED", isStarted).apply()
	}
}
