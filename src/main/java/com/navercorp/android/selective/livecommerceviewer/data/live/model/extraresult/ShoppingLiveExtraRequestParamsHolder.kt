/*
 * Builds and keeps one ready-made request-parameter set per request situation, so callers pick a
 * prebuilt set instead of assembling flags. init or initCardLive must run first; each rebuilds the
 * sets from a stat id and a tr code, and the card-live variant requests far fewer extras.
 * pollingMode and cardLive persist across calls: both init methods read pollingMode when building
 * the POLLING set, and updatePollingMode later rewrites that set, using cardLive to decide whether
 * recent notices are requested.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

class ShoppingLiveExtraRequestParamsHolder {
    /**
     * All sets are null until init or initCardLive runs, and only the holder can replace them.
     */
    var defaultParams: ShoppingLiveExtraRequestParams? = null
        private set
    var longPollingParams: ShoppingLiveExtraRequestParams? = null
        private set
    var pollingParams: ShoppingLiveExtraRequestParams? = null
        private set
    var resumeParams: ShoppingLiveExtraRequestParams? = null
        private set
    var networkOnAvailableParams: ShoppingLiveExtraRequestParams? = null
        private set

    var noneStatusPollingParams: ShoppingLiveExtraRequestParams? = null
        private set

    /**
     * Both init methods read this, so a mode set before init carries into the new POLLING set.
     */
    private var pollingMode: Boolean = false
    /**
     * Set by the last init call; it gates recentNotice when updatePollingMode rewrites the POLLING
     * set.
     */
    private var cardLive: Boolean = false

    fun init(
        statUniqueId: String,
        trCode: String = "lim",
    ) {
        ShoppingLiveViewerLogger.v(
            TAG,
            "ShoppingLiveExtraRequestParamsHolder > init() : statUniqueId=$statUniqueId, trCode=$trCode"
        )
        cardLive = false
        ShoppingLiveExtraRequestParams(
            type = ShoppingLiveExtraRequestParamsType.DEFAULT,
            statUniqueId = statUniqueId,
            extraAuthority = true,
            extraCount = true,
            hasBridge = true,
            recentNotice = true,
            rewardConfig = true,
            shareRebatePolicy = true,
            benefits = true,
            replyCommentCount = true,
            tr = trCode,
        ).let {
            // Identical to the default set except for its type.
            networkOnAvailableParams = it.copy(type = ShoppingLiveExtraRequestParamsType.NETWORK_ON_AVAILABLE)
            defaultParams = it
        }

        // extraCount and recentNotice follow the current polling mode; with pollingMode false both
        // are false and only rewardConfig is requested.
        pollingParams =
            ShoppingLiveExtraRequestParams(
                ShoppingLiveExtraRequestParamsType.POLLING,
                statUniqueId = statUniqueId,
                extraCount = pollingMode,
                recentNotice = pollingMode,
                rewardConfig = true,
                tr = trCode,
            )

        resumeParams =
            ShoppingLiveExtraRequestParams(
                ShoppingLiveExtraRequestParamsType.RESUME,
                statUniqueId = statUniqueId,
                extraCount = true,
                recentNotice = true,
                benefits = true,
                replyCommentCount = true,
                tr = trCode,
            )

        // Carries no stat id, so statUniqueId stays at the empty default.
        longPollingParams =
            ShoppingLiveExtraRequestParams(
                type = ShoppingLiveExtraRequestParamsType.LONG_POLLING,
                polling = true,
                tr = trCode,
            )

        noneStatusPollingParams =
            ShoppingLiveExtraRequestParams(
                type = ShoppingLiveExtraRequestParamsType.NONE_STATUS_EXTRA_POLLING,
                extraCount = true,
                tr = trCode,
            )
    }

    fun initCardLive(
        statUniqueId: String,
        trCode: String = "lim",
    ) {
        ShoppingLiveViewerLogger.v(
            TAG,
            "ShoppingLiveExtraRequestParamsHolder > initCardLive() : statUniqueId=$statUniqueId, trCode=$trCode"
        )
        cardLive = true
        // Card live asks only for extraCount on top of the stat id.
        ShoppingLiveExtraRequestParams(
            type = ShoppingLiveExtraRequestParamsType.DEFAULT,
            statUniqueId = statUniqueId,
            extraCount = true,
            tr = trCode,
        ).let {
            networkOnAvailableParams = it.copy(type = ShoppingLiveExtraRequestParamsType.NETWORK_ON_AVAILABLE)
            defaultParams = it
        }

        pollingParams =
            ShoppingLiveExtraRequestParams(
                type = ShoppingLiveExtraRequestParamsType.POLLING,
                statUniqueId = statUniqueId,
                extraCount = pollingMode,
                tr = trCode,
            )

        resumeParams =
            ShoppingLiveExtraRequestParams(
                type = ShoppingLiveExtraRequestParamsType.RESUME,
                statUniqueId = statUniqueId,
                extraCount = true,
                tr = trCode,
            )

        // Unlike init, this method does not rebuild noneStatusPollingParams, so it stays null
        // unless an earlier init call set it.
        longPollingParams =
            ShoppingLiveExtraRequestParams(
                type = ShoppingLiveExtraRequestParamsType.LONG_POLLING,
                polling = true,
                tr = trCode,
            )
    }

    /**
     * True after either init method, since both assign defaultParams.
     */
    fun isInitialized(): Boolean = defaultParams != null

    fun updatePollingMode(pollingMode: Boolean) {
        // Returning on an unchanged mode skips a needless copy; because pollingMode starts false,
        // a first call with false does nothing.
        if (this.pollingMode == pollingMode) return
        // Example: after initCardLive, updatePollingMode(true) gives extraCount true and
        // recentNotice false; after init it gives both true. Before any init, the set is built
        // from scratch with the default tr.
        this.pollingMode = pollingMode

        // Keeps the previous statUniqueId, trCode and other flags, or uses an empty string if the
        // holder was never initialized.
        pollingParams = pollingParams?.copy(
            extraCount = pollingMode,
            recentNotice = pollingMode && !cardLive,
        ) ?:
            ShoppingLiveExtraRequestParams(
                ShoppingLiveExtraRequestParamsType.POLLING,
                statUniqueId = pollingParams?.statUniqueId ?: "",
                extraCount = pollingMode,
                recentNotice = pollingMode,
                rewardConfig = true,
            )
    }

    companion object {
        private val TAG = ShoppingLiveExtraRequestParamsHolder::class.java.simpleName
    }
}
