/*
 * Wraps the web API calls for menstruation records and cycles. Each method builds a GenietWebAPI
 * proxy from the injected Retrofit, attaches a bearer token read from shared preferences at call
 * time, and converts the response with the mapper or nextMenstruation extensions. putMenstruation
 * alone assembles its request body, a JSON object holding dates to delete, ranges to create and a
 * deleteEndAt value. The cycle calls send isAverage as 1 or 0, and only postCycle also sends
 * latestAt. No state is kept between calls.
 */
package com.dalritix.dalritix.v2.data.repository.geniet.record

import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.data.api.geniet.GenietWebAPI
import com.dalritix.dalritix.v2.data.api.geniet.response.record.Menstruation
import com.dalritix.dalritix.v2.data.api.geniet.response.record.MenstruationCycle
import com.dalritix.dalritix.v2.data.api.geniet.response.record.MenstruationCycleResponse
import com.dalritix.dalritix.v2.data.api.geniet.response.record.MenstruationList
import com.dalritix.dalritix.v2.data.api.geniet.response.record.MenstruationListResponse
import com.dalritix.dalritix.v2.data.api.geniet.response.record.MenstruationResponse
import com.dalritix.dalritix.v2.data.api.geniet.response.record.NextMenstruation
import com.dalritix.dalritix.v2.data.api.geniet.response.record.mapper
import com.dalritix.dalritix.v2.data.api.geniet.response.record.nextMenstruation
import com.dalritix.dalritix.v2.view.geniet.record.menstruation.MenstruationDurationGroup
import com.dalritix.preference.SSP
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Retrofit

/**
 * Holds only the Retrofit instance; every call creates its API proxy from it rather than caching
 * one.
 */
class MenstruationRepository(
    private val retrofit: Retrofit,
) {
    /**
     * Reads the preference on every call, so a token stored after construction is still picked up;
     * when the key is unset the default is passed to formatBearer.
     */
    private fun getAccessToken(): String = KotlinUtils.formatBearer(SSP.getString("GENIET_WEB_TOKEN", ""))

    // 월경 기록 정보 가져오기
    suspend fun getMenstruation(
        owner: String,
        date: String,
    ): MenstruationList =
        retrofit
            .create(GenietWebAPI::class.java)
            .getMenstruation(getAccessToken(), owner, date)
            .mapper()

    // 월경 기록하기
    suspend fun putMenstruation(
        owner: String,
        menstruationGroupList: ArrayList<MenstruationDurationGroup>,
        deleteEndAt: String = "",
    ): Menstruation {
        // Builds a body of the form delete: date strings, create: objects with owner, startAt and
        // endAt, plus deleteEndAt.
        val deleteJsonArrays = JsonArray()
        val createJsonArrays = JsonArray()
        val jsonObject = JsonObject()
        // Every group's keyDate goes into the delete list, empty groups included, and distinct
        // removes repeats, so three groups where two share a keyDate give two delete entries.
        val deleteDateTimes = menstruationGroupList.map { it.keyDate }.distinct()
        // Only non-empty groups are recreated, so a group that is now empty is deleted without
        // being re-added.
        val createDateTimes = menstruationGroupList.filter { !it.isEmpty }

        deleteDateTimes.forEach {
            deleteJsonArrays.add(it.toString("yyyy-MM-dd"))
        }
        createDateTimes.forEach {
            val data = JsonObject()
            data.addProperty("owner", owner)
            // A null start or end date is sent as an empty string instead of leaving the property
            // out.
            data.addProperty("startAt", it.startDate?.toString("yyyy-MM-dd") ?: "")
            data.addProperty("endAt", it.endDate?.toString("yyyy-MM-dd") ?: "")
            createJsonArrays.add(data)
        }
        // Delete and create arrays are always present, even when empty.
        jsonObject.add("delete", deleteJsonArrays)
        jsonObject.add("create", createJsonArrays)
        // deleteEndAt is always included, taking the caller's value or the parameter default.
        jsonObject.addProperty("deleteEndAt", deleteEndAt)

        // The owner is passed both as its own argument and inside each create entry.
        return retrofit
            .create(GenietWebAPI::class.java)
            .putMenstruation(getAccessToken(), owner, jsonObject)
            .mapper()
    }

    // 다음 월경 정보 가져오기
    suspend fun getNextMenstruation(owner: String): NextMenstruation =
        retrofit
            .create(GenietWebAPI::class.java)
            .getNextMenstruation(getAccessToken(), owner)
            .nextMenstruation()

    // 월경 기록 사이클 가져오기
    suspend fun getCycle(owner: String): MenstruationCycle =
        retrofit
            .create(GenietWebAPI::class.java)
            .getCycle(getAccessToken(), owner)
            .mapper()

    // 월경 기록 사이클 등록하기
    suspend fun postCycle(
        owner: String,
        cycle: Int,
        period: Int,
        isAverage: Boolean,
        latestAt: String = "",
    ): MenstruationCycle =
        retrofit
            .create(GenietWebAPI::class.java)
            .postCycle(
                getAccessToken(),
                owner,
                cycle,
                period,
                if (isAverage) 1 else 0,
                latestAt,
            ).mapper()

    // 월경 기록 사이클 수정하기
    suspend fun putCycle(
        owner: String,
        cycle: Int,
        period: Int,
        isAverage: Boolean,
    ): MenstruationCycle =
        retrofit
            .create(GenietWebAPI::class.java)
            .putCycle(
                getAccessToken(),
                owner,
                cycle,
                period,
                if (isAverage) 1 else 0,
            ).mapper()
}
