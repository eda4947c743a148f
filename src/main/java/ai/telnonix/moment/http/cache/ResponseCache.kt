/*
 * A cache contract with one getter and one saver per device API response type. ApiClient reads it
 * first and writes to it only after a network fetch.
 */
package ai.telnonix.moment.http.cache

import ai.telnonix.moment.proto.GetConfigResponse
import ai.telnonix.moment.proto.ListBusinessMatchResponse
import ai.telnonix.moment.proto.ListCashbackProgramResponse
import ai.telnonix.moment.proto.ListMatchActionResponse

import android.content.Context

internal interface ResponseCache {
    /**
     * Each getter returns null when nothing usable is stored. That makes ApiClient fetch the
     * response and then call the matching save.
     */
    fun getConfig(context: Context): GetConfigResponse?
    fun saveConfig(context: Context, response: GetConfigResponse)
    fun getBusinessMatches(context: Context): ListBusinessMatchResponse?
    fun saveBusinessMatches(context: Context, response: ListBusinessMatchResponse)
    fun getMatchActions(context: Context): ListMatchActionResponse?
    fun saveMatchActions(context: Context, response: ListMatchActionResponse)
    fun getCashbackPrograms(context: Context): ListCashbackProgramResponse?
    fun saveCashbackPrograms(context: Context, response: ListCashbackProgramResponse)
}
