/*
 * Implements RunningCrewSource by delegating each call to one of four Retrofit services, each
 * built lazily from its own API-provided Retrofit instance. Most methods pass their arguments
 * straight through and let network or parsing exceptions propagate. Two methods add logic:
 * getRunningLimit picks the release or test limit by URL mode, and getAddress reverse-geocodes a
 * coordinate into a short region-plus-city string, falling back to a caller default when parts are
 * missing.
 */
package com.dalritix.util.network.data.source.runningCrew

import com.dalritix.util.common.UrlUtils
import com.dalritix.util.network.api.API
import com.dalritix.util.network.api.AgreementsAPI
import com.dalritix.util.network.api.GoogleAPI
import com.dalritix.util.network.api.RunningAPI
import com.dalritix.util.network.api.RunningSettingsAPI
import com.dalritix.util.network.model.Agreements
import com.dalritix.util.network.model.GeocodeItem
import com.dalritix.util.network.model.ReturnBoolean
import com.dalritix.util.network.model.ReturnInt
import com.dalritix.util.network.model.RunningLimit
import com.dalritix.util.network.model.RunningMyInfo
import com.dalritix.util.network.model.RunningMyLevel
import com.dalritix.util.network.model.RunningMyRecord
import com.dalritix.util.network.model.RunningMyRecordList
import com.dalritix.util.network.model.RunningRecord
import com.dalritix.util.network.model.RunningWithRecord
import java.util.Locale

class RunningCrewDataSource : RunningCrewSource {

    /**
     * Each service is created on its first call; Kotlin's lazy is synchronized by default, so
     * concurrent first calls share one instance.
     */
    private val agreementsAPI by lazy { API.getRetrofit().create(AgreementsAPI::class.java) }
    private val settingsAPI by lazy { API.getS3Retrofit().create(RunningSettingsAPI::class.java) }
    private val runningAPI by lazy { API.getRetrofitV2().create(RunningAPI::class.java) }
    private val googleAPI by lazy { API.getGoogleRetrofit().create(GoogleAPI::class.java) }

    override suspend fun getAgreements(accessToken: String): Agreements = agreementsAPI.getAgreements(accessToken)

    override suspend fun putAgreements(
        accessToken: String,
        paramMap: HashMap<String, Any>
    ): ReturnBoolean = agreementsAPI.putAgreements(accessToken, paramMap)

    /**
     * The mode is checked on every call, so switching URL mode later changes which limit file is
     * fetched.
     */
    override suspend fun getRunningLimit(): RunningLimit = if (UrlUtils.isReleaseUrlMode()) {
        settingsAPI.getRunningLimit()
    } else {
        settingsAPI.getTestRunningLimit()
    }

    override suspend fun getMyInfo(accessToken: String): RunningMyInfo = runningAPI.getMyInfo(accessToken)

    override suspend fun getMyLevel(accessToken: String): RunningMyLevel = runningAPI.getMyLevel(accessToken)

    override suspend fun getMyRecord(accessToken: String): RunningMyRecord = runningAPI.getMyRecord(accessToken)

    override suspend fun getMonthMyRecords(
        accessToken: String,
        year: Int,
        month: Int
    ): RunningMyRecordList = runningAPI.getMonthMyRecords(accessToken, year, month)

    override suspend fun getWithRecord(accessToken: String): RunningWithRecord = runningAPI.getWithRecord(accessToken)

    override suspend fun getTotalParticipants(accessToken: String): ReturnInt =
        runningAPI.getTotalParticipants(accessToken)

    override suspend fun createRunningRecord(
        accessToken: String,
        paramMap: HashMap<String, Any>
    ): ReturnInt = runningAPI.createRunningRecord(accessToken, paramMap)

    /**
     * The argument order differs from the service, whose interface takes the id first for its path
     * segment.
     */
    override suspend fun getRunningRecord(
        accessToken: String,
        id: Int
    ): RunningRecord = runningAPI.getRunningRecord(id, accessToken)

    override suspend fun deleteRunningRecord(
        accessToken: String,
        id: Int
    ): ReturnBoolean = runningAPI.deleteRunningRecord(accessToken, id)

    override suspend fun updateRunningRecord(
        accessToken: String,
        paramMap: HashMap<String, Any>
    ): ReturnBoolean = runningAPI.updateRunningRecord(accessToken, paramMap)

    override suspend fun cheering(
        accessToken: String,
        paramMap: HashMap<String, Any>
    ): ReturnBoolean = runningAPI.cheering(accessToken, paramMap)

    /**
     * Every geocoding parameter must be given here, so the service's defaults for type, result
     * type and language are not used.
     */
    override suspend fun getGeocoding(
        latlng: String,
        key: String,
        resultType: String,
        type: String,
        language: String
    ): GeocodeItem = googleAPI.getAddress(
        type = type,
        latlng = latlng,
        key = key,
        resultType = resultType,
        language = language
    )

    /**
     * Returns "region locality", else "region sublocality", else just the region. A missing first
     * result, missing components or missing region yields defaultValue, or an empty string when
     * that is null. Exceptions thrown by getGeocoding are not caught.
     */
    override suspend fun getAddress(
        latlng: String,
        key: String,
        defaultValue: String?
    ): String {

        val language = Locale.getDefault().language

        getGeocoding(
            latlng = latlng,
            key = key,
            resultType = "administrative_area_level_1|sublocality_level_1|locality",
            type = "json",
            language = language
        ).run {
            // Only the first result is examined; an empty or null results list falls through to
            // the default via the outer elvis.
            this?.results?.firstOrNull()?.run {
                this.addressComponents?.run {
                    // Example: a region component named Gyeonggi-do and a locality named Suwon-si
                    // yield "Gyeonggi-do Suwon-si".
                    val mainAddress = firstOrNull { it.types.contains("administrative_area_level_1") }?.longName
                    if (mainAddress != null) {
                        // The code uses let, not ?.let, so a missing locality still enters the
                        // block and reaches the sublocality fallback.
                        firstOrNull {
                            it.types.contains("locality")
                        }?.longName.let { localityAddress ->
                            if (localityAddress != null) {
                                // These returns exit getAddress itself because run and let are
                                // inline, and every branch ends in one.
                                return "$mainAddress $localityAddress"
                            } else {
                                // Fall back to a sublocality when no locality is present
                                val subAddress = filter { it.types.contains("sublocality") }.let { list ->
                                    when (list.size) {
                                        // With exactly one sublocality component, its name is used
                                        // whatever its level. With two or more, only the one
                                        // tagged sublocality_level_1 qualifies. So level_1 plus
                                        // level_2 picks level_1, and two components without
                                        // level_1 give null, leaving the region alone.
                                        1 -> list.getOrNull(0)?.longName
                                        in 2..Int.MAX_VALUE -> list.firstOrNull {
                                            it.types.contains("sublocality_level_1")
                                        }?.longName

                                        else -> null
                                    }
                                }
                                if (subAddress != null) {
                                    return "$mainAddress $subAddress"
                                } else {
                                    return mainAddress
                                }
                            }
                        }
                    } else {
                        return defaultValue.orEmpty()
                    }
                } ?: return defaultValue.orEmpty()
            } ?: return defaultValue.orEmpty()
        }
    }
}
