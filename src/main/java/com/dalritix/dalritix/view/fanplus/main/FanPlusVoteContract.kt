/*
 * The vote list screen's contract: the presenter finds the current media id, pages vote lists for
 * it and loads an ad banner, while the view gets first pages, appended pages and a last-page flag.
 */
package com.dalritix.dalritix.view.fanplus.main

import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.util.network.model.VoteList

interface FanPlusVoteContract {

    interface View{

        fun nowMediaId(mediaId: String)

        fun setData(voteList: ArrayList<VoteList.VoteInfo>?)
        fun addData(voteInfos: ArrayList<VoteList.VoteInfo>?)
        fun setAdBanner(adTypes: ArrayList<MediationBannerView.AdType>, refresh: Int)

        fun setLastPage(isLatsPage: Boolean)

        fun showErrorToast()

    }

    interface Presenter{
        fun attachView(view: View)
        fun loadMediaIdAndVoteList()
        fun loadVoteList(mediaId: String)
        fun loadAdBanner()
    }
}
