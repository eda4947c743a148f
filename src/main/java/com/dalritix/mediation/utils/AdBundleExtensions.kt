/*
 * Builds Android Bundles of ad event parameters from ad configurations, adapters, mediation order
 * info and preload info. Most variants put the same seven configuration keys (sequence,
 * nudge_unit_id, format, supplier, size, unit_id, purpose) and then add keys for one event kind,
 * such as failure details, request_id, event_name or request_type. Each nullable-receiver variant
 * returns an empty Bundle when its receiver is null, so callers never have to null-check before
 * logging. The functions hold no state and can be called in any order.
 */
package com.dalritix.mediation.utils

import android.os.Bundle
import androidx.core.os.bundleOf
import com.dalritix.mediation.ad.adapter.core.AdAdapter
import com.dalritix.mediation.ad.adapter.momento.MomentoNativeAdapter
import com.dalritix.mediation.domain.model.AdConfiguration
import com.dalritix.mediation.domain.model.AdError
import com.dalritix.mediation.domain.model.MediationOrderInfo
import com.dalritix.mediation.domain.model.PreloadAdsInfo
import com.dalritix.mediation.domain.model.RequestType

/**
 * AdConfiguration → Bundle 변환 확장 함수
 *
 * AdConfiguration 등의 광고 정보를 Bundle로 변환합니다.
 * receiver가 null이면 빈 Bundle을 반환합니다.
 *
 * 사용 예:
 * ```
 * val params = config.toBundle()
 * ```
 */
internal object AdBundleExtensions {
    /**
     * AdConfiguration을 Bundle로 변환
     *
     * @return AdConfiguration 정보가 포함된 Bundle
     */
    fun AdConfiguration?.toBundle(): Bundle =
        this?.let {
            // format and supplier go in by their name and size by its value. Keeping these key
            // names identical across every variant lets events built by different functions be
            // compared field by field.
            bundleOf(
                "sequence" to sequence,
                "nudge_unit_id" to nudgeUnitId,
                "format" to format.name,
                "supplier" to supplier.name,
                "size" to size.value,
                "unit_id" to unitId,
                "purpose" to purpose,
            )
        } ?: bundleOf()

    /**
     * AdConfiguration을 ad_failed 이벤트용 Bundle로 변환 (에러 코드, 메시지 포함)
     */
    fun AdConfiguration?.toFailedEventBundle(adError: AdError): Bundle =
        this?.let {
            // The code is turned into a string and both texts are cut to their first 100
            // characters. For example, a 150-character message keeps characters 0 to 99, while a
            // shorter one is kept whole. A null code or message still puts its key, with a null
            // value.
            bundleOf(
                "sequence" to sequence,
                "nudge_unit_id" to nudgeUnitId,
                "format" to format.name,
                "supplier" to supplier.name,
                "size" to size.value,
                "unit_id" to unitId,
                "purpose" to purpose,
                "failed_code" to adError.code?.toString()?.take(100),
                "failed_message" to adError.message?.take(100),
            )
        } ?: bundleOf()

    /**
     * AdConfiguration을 클릭 이벤트용 Bundle로 변환 (request_id 포함)
     *
     * @param requestId 광고 요청 ID
     * @return AdConfiguration 정보와 request_id가 포함된 Bundle
     */
    fun AdConfiguration?.toClickEventBundle(requestId: String? = null): Bundle =
        this?.let {
            // With the default requestId, the request_id key is still present but holds null.
            bundleOf(
                "sequence" to sequence,
                "nudge_unit_id" to nudgeUnitId,
                "format" to format.name,
                "supplier" to supplier.name,
                "size" to size.value,
                "unit_id" to unitId,
                "purpose" to purpose,
                "request_id" to requestId,
            )
        } ?: bundleOf()

    /**
     * AdConfiguration을 디버그 이벤트 Bundle로 변환
     *
     * @param eventName 이벤트 이름
     * @return AdConfiguration 정보와 event_name이 포함된 Bundle
     */
    fun AdConfiguration?.toDebugEventBundle(eventName: String): Bundle =
        this?.let {
            bundleOf(
                "sequence" to sequence,
                "nudge_unit_id" to nudgeUnitId,
                "format" to format.name,
                "supplier" to supplier.name,
                "size" to size.value,
                "unit_id" to unitId,
                "purpose" to purpose,
                "event_name" to eventName,
            )
        } ?: bundleOf()

    /**
     * 광고 클릭 이벤트 Bundle 생성 (V2)
     *
     * AdAdapter에서 추출한 AdConfiguration + requestId를 포함합니다.
     * MomentoNativeAdapter가 아닌 경우 requestId는 null입니다.
     *
     * @return sequence, nudge_unit_id, format, supplier, size, unit_id, purpose, request_id
     */
    fun AdAdapter?.toClickV2EventBundle(): Bundle {
        // The safe cast yields null both for a null receiver and for any adapter that is not a
        // MomentoNativeAdapter. In either case request_id ends up null rather than the call
        // throwing.
        val requestId = (this as? MomentoNativeAdapter)?.requestId
        // An empty Bundle comes back when the adapter is null or its adConfiguration is null.
        return this?.adConfiguration?.let {
            // The fields are read through it because the let receiver here is the configuration,
            // not the adapter.
            bundleOf(
                "sequence" to it.sequence,
                "nudge_unit_id" to it.nudgeUnitId,
                "format" to it.format.name,
                "supplier" to it.supplier.name,
                "size" to it.size.value,
                "unit_id" to it.unitId,
                "purpose" to it.purpose,
                "request_id" to requestId,
            )
        } ?: bundleOf()
    }

    /**
     * MediationOrderInfo → Bundle 변환 확장 함수
     *
     * @param inventoryId 인벤토리 ID
     * @return MediationOrderInfo 정보가 포함된 Bundle
     *
     * @see MediationOrderInfo
     */
    fun MediationOrderInfo.toBundle(inventoryId: String): Bundle =
        bundleOf(
            "project" to this.project,
            "screen" to this.screen,
            "location" to this.location,
            "mediation_group_id" to this.mediationGroupId,
            "inventory_id" to inventoryId,
        )

    /**
     * Adds request_type to the base keys as the RequestType name.
     */
    fun AdConfiguration?.toPreloadBundle(requestType: RequestType): Bundle =
        this?.let {
            bundleOf(
                "sequence" to sequence,
                "nudge_unit_id" to nudgeUnitId,
                "format" to format.name,
                "supplier" to supplier.name,
                "size" to size.value,
                "unit_id" to unitId,
                "purpose" to purpose,
                "request_type" to requestType.name,
            )
        } ?: bundleOf()

    /**
     * Joins the failure fields, cut to 100 characters as in toFailedEventBundle, with the preload
     * request_type key.
     */
    fun AdConfiguration?.toPreloadFailedEventBundle(
        adError: AdError,
        requestType: RequestType,
    ): Bundle =
        this?.let {
            bundleOf(
                "sequence" to sequence,
                "nudge_unit_id" to nudgeUnitId,
                "format" to format.name,
                "supplier" to supplier.name,
                "size" to size.value,
                "unit_id" to unitId,
                "purpose" to purpose,
                "failed_code" to adError.code?.toString()?.take(100),
                "failed_message" to adError.message?.take(100),
                "request_type" to requestType.name,
            )
        } ?: bundleOf()

    /**
     * Unlike the other configuration variants, this one leaves out sequence. It puts a fixed
     * event_name plus the caller-supplied action.
     */
    fun AdConfiguration?.toPreloadDebugEventBundle(action: String): Bundle =
        this?.let {
            bundleOf(
                "event_name" to "ad_preload_banner",
                "action" to action,
                "nudge_unit_id" to nudgeUnitId,
                "format" to format.name,
                "supplier" to supplier.name,
                "size" to size.value,
                "unit_id" to unitId,
                "purpose" to purpose,
            )
        } ?: bundleOf()

    /**
     * The receiver is non-null, so this always returns a Bundle with exactly the trigger and
     * inventory_id keys.
     */
    fun PreloadAdsInfo.toBundle(inventoryId: String): Bundle =
        bundleOf(
            "trigger" to trigger,
            "inventory_id" to inventoryId,
        )
}
