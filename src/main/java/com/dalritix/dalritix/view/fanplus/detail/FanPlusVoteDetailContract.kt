/*
 * Pairs a vote detail view with a presenter that stores a media id and vote index, loads that vote
 * and an ad banner, and sends the results back to the view.
 */
package com.dalritix.dalritix.view.fanplus.detail

import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.view.fanplus.VoteStatus
import com.dalritix.util.network.model.VoteDetail

interface FanPlusVoteDetailContract {

    interface View{
        fun setData(voteStatus: VoteStatus, result: VoteDetail.Result)
        /**
         * refresh is passed through unchanged from the ad settings entry that the presenter picks.
         */
        fun setAdBanner(adTypes: ArrayList<MediationBannerView.AdType>, refresh: Int)
        fun showErrorToast()
    }

    interface Presenter{
        fun attachView(view: View)
        fun loadVoteDetailData()
        fun loadAdBanner()

        fun getVoteIndex(): Int
        fun setVoteIndex(index: Int)
        fun getMediaId(): String?
        fun setMediaId(id: String)
    }
}
