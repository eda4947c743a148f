/*
 * Models the extra-information response for a live broadcast and derives the display values the
 * viewer needs from it: manager status, chat and fixed notices, share-rebate flags, the FAQ dot,
 * the notice banner text and the reward comment notice. updatedResult merges a partial response
 * into the current one field by field, driven by which parts the request params asked for. Each
 * derived property reads only the fields of this instance and tolerates any of them being null.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.reward.ShoppingLiveRewardConfigurationResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.sharerebate.ShoppingLiveShareRebateAllResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveViewerLiveExtraNoticeResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveViewerLiveNoticeType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getItemOrNull
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

/**
 * 라이브 extra Response
 *
 * @property [extraAuthority] extra 권한
 * @property [extraCount] extra 집계
 * @property [hasBridge] 브릿지 유무
 * @property [recentNotice] 공지사항
 * @property [rewardConfig] 리워드 노출 문구
 * @property [shareRebatePolicy] 공유 리워드 기준 정책 연동
 * @property [benefits] 리워드 프로모션 연동
 * @property [replyCommentCount] FAQ 새 글 유무 판단 파라미터
 * @property [polling] 폴링 여부
 */
data class ShoppingLiveExtraResult(
    val extraAuthority: ShoppingLiveExtraAuthorityResult?,
    val extraCount: ShoppingLiveExtraCountResult?,
    val hasBridge: Boolean?,
    val recentNotice: Map<String, ShoppingLiveViewerLiveExtraNoticeResult>?,
    val rewardConfig: ShoppingLiveRewardConfigurationResult?,
    val shareRebatePolicy: ShoppingLiveShareRebateAllResult?,
    val benefits: List<BenefitResult>?,
    val replyCommentCount: Long?,
    val polling: Boolean?,
    val extraPollingInterval: Int?,
    val commentPollingInterval: Int?,
    val groupLivePollingIntervalInMillis: Int?,
    val groupLiveCountPollingIntervalInMillis: Int?,
) {

    /**
     * Builds a new result that takes each field from result only when its request flag is set and
     * otherwise keeps this instance's value. For example, with only extraCount requested, just
     * extraCount changes. extraPollingInterval and commentPollingInterval are always kept from
     * this instance, while both group live intervals follow the polling flag.
     */
    fun updatedResult(
        result: ShoppingLiveExtraResult,
        requestParams: ShoppingLiveExtraRequestParams
    ) = ShoppingLiveExtraResult(
        extraAuthority = if (requestParams.extraAuthority) result.extraAuthority else extraAuthority,
        extraCount = if (requestParams.extraCount) result.extraCount else extraCount,
        hasBridge = if (requestParams.hasBridge) result.hasBridge else hasBridge,
        recentNotice = if (requestParams.recentNotice) result.recentNotice else recentNotice,
        rewardConfig = if (requestParams.rewardConfig) result.rewardConfig else rewardConfig,
        shareRebatePolicy = if (requestParams.shareRebatePolicy) result.shareRebatePolicy else shareRebatePolicy,
        benefits = if (requestParams.benefits) result.benefits else benefits,
        replyCommentCount = if (requestParams.replyCommentCount) result.replyCommentCount else replyCommentCount,
        polling = if (requestParams.polling) result.polling else polling,

        extraPollingInterval = extraPollingInterval,
        commentPollingInterval = commentPollingInterval,
        groupLivePollingIntervalInMillis = if (requestParams.polling) result.groupLivePollingIntervalInMillis else groupLivePollingIntervalInMillis,
        groupLiveCountPollingIntervalInMillis = if (requestParams.polling) result.groupLiveCountPollingIntervalInMillis else groupLiveCountPollingIntervalInMillis,
    )

    /**
     * A null authority or a null manager value both count as not a manager.
     */
    val isManager: Boolean
        get() = extraAuthority?.manager == true

    /**
     * Looks up the notice stored under the literal key "CHAT"; fixedNotice below uses "FIXED_CHAT"
     * the same way.
     */
    val chatNotice: ShoppingLiveViewerLiveExtraNoticeResult?
        get() = recentNotice?.get("CHAT")

    val fixedNotice: ShoppingLiveViewerLiveExtraNoticeResult?
        get() = recentNotice?.get("FIXED_CHAT")

    val isShareRebateEnabled: Boolean
        get() = shareRebatePolicy?.isShareRebateEnabled() == true

    val isShareRebateKingOnlyEnabled: Boolean
        get() = shareRebatePolicy?.isShareRebateKingOnlyEnabled() == true

    /**
     * A null count is treated as 0, so 3 shows the dot while 0 or null hides it.
     */
    val isFaqDotVisible: Boolean
        get() = (replyCommentCount ?: 0) > 0

    val noticeBannerText: String?
        get() {
            // Takes the message of the first benefit whose type is ONAIR, if there is one.
            val bannerMessageFromBenefits = benefits?.filter {
                it.type == BenefitType.ONAIR
            }.getItemOrNull(0)?.message
            // A non-null benefit message wins. Otherwise the generic notice string is shown only
            // when recentNotice is non-empty and holds one of the banner keys, and the result is
            // null in every other case, including when the ONAIR message itself is null.
            return  bannerMessageFromBenefits ?: if (recentNotice.isNullOrEmpty().not() && isKeyForNoticeBanner()) {
                 ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_show_notice)
            } else {
                null
            }
        }

    /**
     * Keeps the policies that need a notice and sorts them by ascending durationTime. They are
     * joined into the formatted resource string, and the result is an empty string when the
     * config, its policy list or the filtered list is null or empty.
     */
    val rewardCommentNotice: String
        get() = rewardConfig?.durationTimePolicies?.filter {
            it.needRewardDurationTimePolicyNotice()
        }?.sortedBy {
            it.durationTime
        }?.takeIf {
            it.isNotEmpty()
        }?.let {
            var durationNotice = ""
            it.forEachIndexed { index, policy ->
                durationNotice += policy.makeRewardDurationTimePolicyNotice()
                // Adds a separator after every policy except the last, so three policies yield "a,
                // b, c".
                if(it.size != 1 && index != it.lastIndex) {
                    durationNotice += ", "
                }
            }
            ResourceUtils.getString(
                R.string.shopping_live_viewer_reward_config_duration_time_policies,
                durationNotice
            )
        } ?: ""

    /**
     * True when at least one benefit has type ONAIR; the same lookup feeds the banner message.
     */
    fun hasOnAirBenefit() = (benefits
        ?.filter { it.type == BenefitType.ONAIR }
        .getItemOrNull(0)) != null

    /**
     * Checks recentNotice for the string forms of four notice types, and gives false when
     * recentNotice is null.
     */
    private fun isKeyForNoticeBanner() = recentNotice?.run {
         containsKey(ShoppingLiveViewerLiveNoticeType.FIXED_CHAT.toString()) ||
                 containsKey(ShoppingLiveViewerLiveNoticeType.LAYER.toString()) ||
                 containsKey(ShoppingLiveViewerLiveNoticeType.SINGLE_USE.toString()) ||
                 containsKey(ShoppingLiveViewerLiveNoticeType.CHAT.toString())
    } ?: false

}
