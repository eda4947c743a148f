package com.dalritix.util.analytics

import com.dalritix.preference.SSP
import com.dalritix.util.common.DataConstants
import okhttp3.Interceptor
import okhttp3.Response

class OkHttpTrafficInterceptor : Interceptor {
    private val logTag: String = OkHttpTrafficInterceptor::class.java.simpleName
    private val peekBodyMaxByte: Long = 1024 * 1024 // 1MB

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The request always proceeds before the monitoring flag is read, so the response is
        // returned unchanged whether or not traffic is counted.
        val response = chain.proceed(request)

        // 전처리: ? 이후 파라미터 제거
        val url = request.url.toString().substringBefore("?")

        // === 원격제어 비활성화 시 트래픽 수집 중지 ===
        if (!SSP.getBoolean(DataConstants.REMOTE_NETWORK_USAGE_API_MONITORING, false)) {
            return response
        }

        // --- TXbyte 계산 ---
        var txAmount = 0L
        try {
            // A request without a body, or a failing contentLength call, counts as 0 bytes.
            txAmount = (request.body?.contentLength() ?: 0L).coerceAtLeast(0L)
        } catch (e: Exception) {
        }

        // --- RXbyte 계산 ---
        var rxAmount = 0L
        // Bodies larger than peekBodyMaxByte count as 1048576 bytes, and a failed peek counts as
        // 0.
        try {
            // peekBody는 body()를 소모하지 않고 내용을 읽어옴 (최대 1MB 제한)
            val peeledBody = response.peekBody(peekBodyMaxByte)
            // gz압축에 대한 사이즈는 추후 생각해보기
            rxAmount = peeledBody.bytes().size.toLong()
        } catch (e: Exception) {
        }

        // The query string is dropped, so calls to one path with different parameters merge into
        // one record.
        OkHttpTrafficCollector.collect(
            OkHttpTrafficCollector.TrafficRecord(
                url = url,
                txByte = txAmount,
                rxByte = rxAmount
            )
        )

        return response
    }
}
