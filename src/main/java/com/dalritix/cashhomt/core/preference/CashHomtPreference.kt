/*
 * Lazily creates and caches a single SharedPreferences instance whose file name depends on server
 * mode and service code. The first call to getCashHomtPreferences fixes the file, and later calls
 * return the cached instance even if ServerModeConfig changes. clear reads the lateinit field
 * directly, so it needs that first call to have happened.
 */
package com.dalritix.cashhomt.core.preference

import android.content.Context
import android.content.SharedPreferences
import com.dalritix.cashhomt.app.CashHomtAppContext
import com.dalritix.cashhomt.core.common.ServerModeConfig

object CashHomtPreference {

    private lateinit var sharedPreferencesInstance: SharedPreferences

    /**
     * Evaluated once when the object is initialised, so later changes to appMeta do not rename the
     * files. A null appMeta falls back to "dalritix".
     */
    private val DEBUG_APP_PREFERENCES_NAME = "cash_homt_${getServiceCode()}_debug"
    private val APP_PREFERENCES_NAME = "cash_homt_${getServiceCode()}"

    @Synchronized
    fun getCashHomtPreferences(context: Context): SharedPreferences {

        // Under @Synchronized, concurrent first calls create the instance only once.
        if (!::sharedPreferencesInstance.isInitialized) {
            sharedPreferencesInstance = if(ServerModeConfig.isTestServer) {
                context.getSharedPreferences(
                    DEBUG_APP_PREFERENCES_NAME,
                    Context.MODE_PRIVATE
                )
            } else {
                context.getSharedPreferences(
                    APP_PREFERENCES_NAME,
                    Context.MODE_PRIVATE
                )
            }
        }
        return sharedPreferencesInstance
    }

    /**
     * apply clears the in-memory values at once and writes to disk asynchronously.
     */
    fun clear() {
        sharedPreferencesInstance.edit().clear().apply()
    }

    private fun getServiceCode(): String {
        return CashHomtAppContext.appMeta?.serviceCode ?: "dalritix"
    }
}
