package com.dalritix.dalritix.v2.util

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.JvmStatic

/**
 * 파이어베이스 이벤트트래킹 공통모듈
 */
object FirebaseEventUtils {
    /**
     * This stays null until init runs. Events sent before then skip logEvent without error, though
     * the info log still prints.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * GA에서 사용하는 상수들 (이 사이즈를 넘으면 이벤트 적재가 안될 수 있음)
     *
     * 이벤트 명 : 최대 40자
     * 파라미터 개수 : 최대 25개
     * 파라미터의 Key : 최대 40자
     * 파라미터의 스트링 값 : 최대 100자
     *
     */
    private const val MAX_EVENT_NAME_LENGTH = 40
    private const val MAX_PARAM_COUNT = 25
    private const val MAX_PARAM_KEY_LENGTH = 40
    private const val MAX_PARAM_VALUE_LENGTH = 100

    @JvmStatic
    fun init(context: Context) {
        // The application context is used so the singleton never holds a passed Activity.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context.applicationContext)
    }

    /**
     * 파이어베이스 이벤트 파라미터 생성 함수 (가변 인자 버전)
     *
     * 사용예시
     * val bundle = FirebaseEventUtils.createParams(
     *     eventLabel,
     *     "key1" to mValue1,
     *     "key2" to mValue2,
     *     "key3" to mValue3,
     *     "key4" to mValue4
     * )
     *
     * @param eventLabel 이벤트 레이블
     * @param params     이벤트 파라메터 (key1 to value1, ..., keyN to valueN)
     */
    fun createParams(eventLabel: String, vararg params: Pair<String, Any?>): Bundle {
        // Any failure returns an empty Bundle, which drops event_label as well. For example,
        // bundleOf rejects an unsupported value type.
        return try {
            Bundle().apply {
                putAll(bundleOf("event_label" to eventLabel))
                // The params are put after event_label, so an "event_label" key in params
                // overwrites the label.
                putAll(bundleOf(*params))
            }
        } catch (e: Throwable) {
            Bundle()
        }
    }

    @JvmStatic
    fun createParams(eventLabel: String, params: Bundle): Bundle {
        return try {
            Bundle().apply {
                putAll(bundleOf("event_label" to eventLabel))
                // As in the vararg version, a label key in params overrides eventLabel.
                putAll(params)
            }
        } catch (e: Throwable) {
            Bundle()
        }
    }

    /**
     * 광고 관련 이벤트 파라미터를 생성합니다.
     * 
     * @param supplier 광고 공급자명
     * @param unitId 광고 ID (null일 경우 빈 문자열)
     * @param format 광고 형태
     * @param size 광고 사이즈 (null일 경우 사이즈 파라미터 제외)
     * @return 생성된 광고 이벤트 번들
     */
    @JvmStatic
    fun createAdParams(supplier: String, unitId: String? = null, format: String, size: String? = null): Bundle {
        return Bundle().apply {
            putString("supplier", supplier)
            // unit_id is always present, as an empty string when null, while size is left out
            // entirely when null.
            putString("unit_id", unitId ?: "")
            putString("format", format)
            size?.let {
                putString("size", it)
            }
        }
    }

    @JvmStatic
    fun event(eventName: String, eventLabel: String) {
        // With no extra params, the bundle holds only event_label.
        logEvent(eventName, createParams(eventLabel))
    }

    @JvmStatic
    fun event(eventName: String, params: Bundle) {
        logEvent(eventName, params)
    }

    /**
     * 실제 로그 적재하는 함수
     *
     * 이벤트 명, 이벤트 파라미터의 개수/길이를 체크하여 한계치를 넘을 경우 에러 로그를 남긴다.
     *
     * @param eventName 이벤트명
     * @param params    이벤트 파라메터
     */
    private fun logEvent(eventName: String, params: Bundle) {
        try {
            if (isValidEvent(eventName, params)) {
                firebaseAnalytics?.logEvent(eventName, params)
                CLog.i("eventName = $eventName, params = $params")
            }
        } catch (e: Throwable) {
            CLog.e("파이어베이스 이벤트 적재 실패 ! : ${e.message}")
        }
    }

    /**
     * 이벤트명, 파라미터의 개수/길이 등이 GA의 한계치를 넘지 않는지 체크하는 함수
     *
     * @param eventName 이벤트명
     * @param params    이벤트 파라메터
     * @return          항상 true (한계치를 넘으면 에러 로그만 남긴다)
     */
    private fun isValidEvent(eventName: String, params: Bundle?): Boolean {
        // Checks stop at the first exceeded limit, so at most one error is logged per event. The
        // event is still sent.
        if (eventName.length > MAX_EVENT_NAME_LENGTH) {
            CLog.e("이벤트 이름이 최대 길이인 ${MAX_EVENT_NAME_LENGTH}자를 초과했습니다: $eventName")
            return true
        }

        // The count includes event_label.
        if (params != null && params.size() > MAX_PARAM_COUNT) {
            CLog.e("파라미터 개수가 최대 한도인 ${MAX_PARAM_COUNT}개를 초과했습니다: ${params.size()}")
            return true
        }

        if (params != null) {
            for (key in params.keySet()) {
                if (key.length > MAX_PARAM_KEY_LENGTH) {
                    CLog.e("파라미터 키가 최대 길이인 ${MAX_PARAM_KEY_LENGTH}자를 초과했습니다: $key")
                    return true
                }

                try {
                    // Only String values are length-checked. Other types are skipped.
                    val value = params.getString(key)
                    if (value != null && value.length > MAX_PARAM_VALUE_LENGTH) {
                        CLog.e("파라미터 값이 최대 길이인 ${MAX_PARAM_VALUE_LENGTH}자를 초과했습니다 (키: $key)")
                        return true
                    }
                } catch (e: Exception) {
                    CLog.e("파라미터 값이 최대 길이 확인 중 cast exception 발생\neventName = $eventName, params = $params")
                }
            }
        }

        return true
    }
    
    /**
     * URL 정보를 포함하는 이벤트 파라미터를 생성합니다.
     * URL이 최대 길이를 초과하면 자동으로 여러 url 파라미터로 나누어 저장합니다.
     * 생성 중 예외가 발생하면 빈 Bundle을 반환합니다.
     *
     * @param eventLabel 이벤트 레이블
     * @param url 포함할 URL
     * @param maxAllowedCount 최대 url 파라미터 허용 개수
     * @return url 파라미터가 추가된 Bundle
     */
    fun createParamsForUrlType(eventLabel: String, url: String, maxAllowedCount: Int): Bundle {
        return try {
            val chunkedUrls = getChunkedUrls(url, maxAllowedCount)
            
            Bundle().apply {
                putAll(bundleOf("event_label" to eventLabel))
                
                // 여러 개의 url 파라미터에 저장 (url1, url2, url3, ...)
                chunkedUrls.forEachIndexed { index, chunk ->
                    putString("url${index + 1}", chunk)
                }
            }
        } catch (e: Throwable) {
            Bundle()
        }
    }
    
    /**
     * 긴 URL 문자열을 최대 허용 개수로 분할된 청크 목록으로 변환합니다.
     *
     * @param url 원본 URL
     * @param maxAllowedCount 최대 허용 청크 개수
     * @return 분할된 URL 청크 목록
     */
    private fun getChunkedUrls(url: String, maxAllowedCount: Int): List<String> {
        // An empty URL produces no url parameters, so the bundle holds only event_label.
        if (url.isEmpty()) return emptyList()
        
        // Chunks are no longer than MAX_PARAM_VALUE_LENGTH, so each passes the value check.
        val maxLength = MAX_PARAM_VALUE_LENGTH // 각 청크의 최대 길이
        
        if (url.length <= maxLength) {
            return listOf(url)
        }
        
        // For example, 250 chars with maxAllowedCount 2 splits into 100, 100 and 50, keeping the
        // first two. A negative maxAllowedCount makes take throw, and the caller then returns an
        // empty Bundle.
        return url.chunked(maxLength)
            .take(maxAllowedCount)
    }
}
