/*
 * Defines the contract for the running crew feature: terms and consent, the running limit, the
 * user's info, level and records, monthly records, records shared with others, the participant
 * count, creating, reading, updating and deleting a record, cheering, and location lookups. Every
 * result is nullable except getAddress, so callers must handle null. Request bodies travel as
 * HashMap<String, Any>, and each method except getRunningLimit, getGeocoding and getAddress takes
 * an access token.
 */
package com.dalritix.util.network.data.source.runningCrew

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

/**
 * Default arguments live only on this interface, and implementations inherit them. getGeocoding
 * reads Locale.getDefault().language again on every call, so a device set to Korean sends "ko",
 * and a later locale change applies from the next call. resultType defaults to an empty string and
 * type to "json". getAddress defaults defaultValue to null.
 */
interface RunningCrewSource {
    // 약관 조회
    suspend fun getAgreements(accessToken: String): Agreements?

    // 약관동의
    suspend fun putAgreements(accessToken: String, map: HashMap<String, Any>): ReturnBoolean?

    // 러닝 제한 조회
    suspend fun getRunningLimit(): RunningLimit?

    // 내 러닝 정보
    suspend fun getMyInfo(accessToken: String): RunningMyInfo?

    // 내 러닝 레벨 조회
    suspend fun getMyLevel(accessToken: String): RunningMyLevel?

    // 내 러닝 기록 조회
    suspend fun getMyRecord(accessToken: String): RunningMyRecord?

    // 월간 내 기록 조회
    suspend fun getMonthMyRecords(accessToken: String, year: Int, month: Int): RunningMyRecordList?

    // 함께한 분들의 기록
    suspend fun getWithRecord(accessToken: String): RunningWithRecord?

    // 전체 참여 인원
    suspend fun getTotalParticipants(accessToken: String): ReturnInt?

    // 러닝기록 저장
    suspend fun createRunningRecord(accessToken: String, paramMap: HashMap<String, Any>): ReturnInt?

    // 러닝기록 조회
    suspend fun getRunningRecord(accessToken: String, id: Int): RunningRecord?

    // 러닝 기록 제거
    suspend fun deleteRunningRecord(accessToken: String, id: Int): ReturnBoolean?

    // 러닝 기록 수정
    suspend fun updateRunningRecord(accessToken: String, paramMap: HashMap<String, Any>): ReturnBoolean?

    // 응원하기
    suspend fun cheering(accessToken: String, paramMap: HashMap<String, Any>): ReturnBoolean?

    suspend fun getGeocoding(latlng: String, key: String, resultType: String = "", type: String = "json", language: String = Locale.getDefault().language): GeocodeItem?

    suspend fun getAddress(latlng: String, key: String, defaultValue: String? = null): String
}
