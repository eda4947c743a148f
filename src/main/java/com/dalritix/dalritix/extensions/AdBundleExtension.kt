/*
 * Provides chainable Bundle builders for ad event logging. Each writes fixed keys and returns the
 * same Bundle, so calls can be strung together, and a later call overwrites any key an earlier one
 * wrote. Several cap strings at 50 or 100 characters with take, and coerceStringParamsToMaxLength
 * can run last to cap every string value. Null handling differs: some builders skip the key,
 * others store null, and addRequestId stores the text null.
 */
package com.dalritix.dalritix.extensions

import android.os.Bundle
import com.dalritix.dalritix.AppPreference
import com.dalritix.dalritix.util.mediationad.ClickV2ErrorChecker
import com.dalritix.dalritix.util.view.MomentoNativeView
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.preference.SSP
import com.gomfactory.adpie.sdk.nativeads.NativeAdData
import java.net.URL

/**
 * Bundle 의 extension 함수를 모아둔 파일입니다.
 */

fun Bundle.addRequestId(requestId: String?): Bundle {
    // A null id becomes the text "null", so the key is always present.
    putString("request_id", requestId ?: "null")
    return this
}

/**
 * nimbus duplicated request 추가
 */
fun Bundle.addNimbusDuplicateRequest(): Bundle {
    putString("type", "duplicate")
    return this
}

/**
 * 애드파이 NativeData 추가
 * @param adData 애드파이 NativeData
 * @param impId 임프레션 ID
 * @param requestMillis 요청 시작 시간(ms)
 */
fun Bundle.addAdpieNativeData(
    adData: NativeAdData?,
    impId: String?,
    requestMillis: Long?
): Bundle {
    adData?.let {
        // take keeps the first 50 characters, and a null field stores null under its key.
        putString("title", it.title?.take(50))
        putString("description", it.description?.take(50))
        putString("cta", it.callToAction?.take(50))
        val trackingImpUrls = it.trackingImpUrls
        trackingImpUrls?.let { urlList ->
            urlList.forEachIndexed { index, rawUrl ->
                try {
                    val url = URL(rawUrl)
                    // Only the host is kept, keyed by list position. A malformed URL is skipped
                    // and leaves a gap, so [good, bad, good] yields trackerUrl0 and trackerUrl2.
                    putString("trackerUrl$index", url.host.take(50))
                } catch (e: Exception) {
                    // nothing to do here
                }
            }
        }
    }
    impId?.let {
        putString("impId", it)
    }

    requestMillis?.let {
        // Elapsed time since the request started; for example, a start of 10000 with a current
        // time of 10350 gives 350 ms.
        val latency = System.currentTimeMillis() - it
        putLong("latency", latency)
    }
    return this
}

/**
 * 실패 이유 추가
 */
fun Bundle.addFailReason(code: String?, message: String?): Bundle {
    putString("failed_code", code?.take(100))
    putString("failed_message", message?.take(100))
    return this
}

/**
 * 목적 추가
 */
fun Bundle.addPurpose(purpose: String?): Bundle {
    // Unlike addNetwork, a null value writes nothing, so an earlier purpose stays.
    purpose?.let {
        putString("purpose", purpose)
    }
    return this
}

/**
 * 광고 유닛 ID 추가
 */
fun Bundle.addUnitId(unitId: String?): Bundle {
    unitId?.let {
        putString("unit_id", unitId)
    }
    return this
}

/**
 * 광고 상태 추가
 */
fun Bundle.addStatus(status: String?): Bundle {
    status?.let {
        putString("status", status)
    }
    return this
}

fun Bundle.addNetwork(network: String?): Bundle {
    // Shares the med_network key with addBidDetails, so whichever of the two runs later wins.
    putString("med_network", network)
    return this
}

/**
 * 미디에이션 입찰 정보
 * @param network 입찰 네트워크
 * @param precision 광고 가격 정확도
 * @param price 광고 가격
 */
fun Bundle.addBidDetails(
    network: String?,
    precision: String?,
    price: String?
): Bundle {
    putString("med_network", network)
    putString("precision", precision)
    putString("price", price)
    return this
}

/**
 * 디버깅 데이터(이벤트 이름) 추가
 */
fun Bundle.addDebugData(eventName: String): Bundle {
    putString("event_name", eventName)
    return this
}

/**
 * 네트워크 응답 데이터 추가
 */
fun Bundle.addNetworkResponseData(
    responseTime: Long,
    timeout: Boolean,
    responseNetwork: String?
): Bundle {
    putString("event_label", "ad_response_time")
    putLong("response_time_ms", responseTime)
    // Stored as the text true or false rather than as a boolean.
    putString("timeout", timeout.toString())
    putString("ad_network", responseNetwork)
    return this
}

/**
 * 터치 액션 추가
 */
fun Bundle.addTouchAction(action: String?): Bundle {
    putString("touch_action", action)
    return this
}


/**
 * 클릭V2 디버깅 데이터 추가
 */
fun Bundle.addClickV2DebugData(
    isOnMinimal: Boolean,
    clickV2ErrorChecker: ClickV2ErrorChecker,
    adFrameLayout: AdFrameLayout,
    momentoNativeView: MomentoNativeView?
): Bundle {
    // isDebug is always false; the tester flag comes from preferences and defaults to false.
    putBoolean("isDebug", false)
    putBoolean("isTester", SSP.getBoolean(AppPreference.DALRITIX_TESTER, false))
    putBoolean("isOnMinimal", isOnMinimal)
    // The putAll order matters: a later bundle overwrites any key it shares with an earlier one.
    putAll(clickV2ErrorChecker.getTouchDownBundle())
    putAll(clickV2ErrorChecker.getClickV2Bundle())
    putLong("clickTimestamp", System.currentTimeMillis())
    putAll(adFrameLayout.getClickV2StateBundle())

    // takeLast keeps the last 100 characters of the joined actions, and a missing native view
    // records the text null.
    putString(
        "actionsMomentoNativeViewDispatch",
        momentoNativeView?.drainMotionEventActions()?.joinToString(", ")?.takeLast(100) ?: "null"
    )

    val actionsAdFrameLayoutDispatch = adFrameLayout
        .drainMotionEventActionsDispatch()
        .joinToString(", ")
        .takeLast(100)
    putString("actionsAdFrameLayoutDispatch", actionsAdFrameLayoutDispatch)

    val actionsAdFrameLayoutIntercept = adFrameLayout
        .drainMotionEventActionsIntercept()
        .joinToString(", ")
        .takeLast(100)
    putString("actionsAdFrameLayoutIntercept", actionsAdFrameLayoutIntercept)
    return this
}

/**
 * 광고 그룹 추가
 * @param adGroup 광고 그룹
 */
fun Bundle.addAdGroup(adGroup: String?): Bundle {
    putString("ad_group", adGroup?.take(100))
    return this
}

/**
 * 100글자가 넘어가는 모든 문자열 값을 100글자까지만 채움
 */
fun Bundle.coerceStringParamsToMaxLength(): Bundle {
    val keys = keySet()
    keys.forEach {
        // getString yields null for non-string values, so only string entries are rewritten.
        val value = getString(it) ?: return@forEach
        putString(it, value.take(100))
    }
    return this
}

/**
 * 네이티브 프론트 타입 추가
 * @param type 타입
 */
fun Bundle.addNativeLayoutType(type: String?): Bundle {
    putString("native_layout", type)
    return this
}

/**
 * Stores the two values as given, with no range check.
 */
fun Bundle.addClickPositionPercent(
    percentX: Int,
    percentY: Int
): Bundle {
    putInt("click_position_x", percentX)
    putInt("click_position_y", percentY)
    return this
}
