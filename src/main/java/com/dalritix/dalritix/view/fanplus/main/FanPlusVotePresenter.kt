/*
 * Loads the paged fanplus vote list and its ad banner into an attached view.
 * loadMediaIdAndVoteList first fetches the sub media id with the user's access token, reports it
 * to the view, then asks for a list page. loadVoteList calls share one page counter: page 0
 * replaces the list, later pages are appended, and a short page marks the end. The ad banner
 * follows the detail screen's path: the settings bucket first, then an ad order file.
 */
package com.dalritix.dalritix.view.fanplus.main

import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.util.selectLimit
import com.dalritix.dalritix.util.selectVersion
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.fanplus.FanplusRepo
import com.dalritix.util.network.data.source.s3Bucket.S3BucketRepo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.FanplusID
import com.dalritix.util.network.model.SettingBucket
import com.dalritix.util.network.model.VoteList
import com.dalritix.util.network.model.WalkStatistics

class FanPlusVotePresenter : FanPlusVoteContract.Presenter {

    companion object {
        /**
         * Page size; a page with fewer items than this counts as the last one.
         */
        const val MAX_LOAD_ITEM_COUNT = 15
    }

    var view: FanPlusVoteContract.View? = null
    /**
     * Only ever incremented, once after each successful list response, so only the first response
     * goes to setData.
     */
    private var mPage = 0

    override fun attachView(view: FanPlusVoteContract.View) {
        this.view = view
    }

    private fun getAccessToken(): String {
        return userRepository.accessToken
    }

    /**
     * Declared after getAccessToken but set at construction, so it is ready before any load call.
     */
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    override fun loadMediaIdAndVoteList() {
        FanplusRepo.getInstance().getFanplusMediaId(getAccessToken(), object : CallbackListener<FanplusID.Result>() {
            override fun onSuccess(result: FanplusID.Result?) {
                // A null result or a missing sub media id ends the chain quietly, with no toast
                // and no list load.
                result?.subMediaId?.let {
                    view?.nowMediaId(it)
                    loadVoteList(it)
                }

            }

            override fun onFailed() {
                view?.showErrorToast()
            }

            override fun onError(e: Error?) {
                view?.showErrorToast()
            }
        })
    }

    override fun loadVoteList(mediaId: String) {
        FanplusRepo.getInstance().getVoteList(
                mediaId,
                mPage,
                MAX_LOAD_ITEM_COUNT,
                null,
                object : CallbackListener<VoteList.Result>() {

                    override fun onSuccess(result: VoteList.Result?) {

                        result?.data?.voteInfos?.let {
                            // Example: with a page size of 15, a response of 9 items sets the
                            // last-page flag, but exactly 15 items does not.
                            if (it.size < MAX_LOAD_ITEM_COUNT) {
                                view?.setLastPage(true)
                            }
                        }

                        // This runs even when the result or its list is null, so the view may get
                        // null while the page still advances.
                        if (mPage == 0)
                            view?.setData(result?.data?.getVoteInfos())
                        else
                            view?.addData(result?.data?.getVoteInfos())
                        mPage++
                    }

                    override fun onFailed() {
                        view?.showErrorToast()
                    }

                    override fun onError(e: Error?) {
                        view?.showErrorToast()
                    }
                }
        )
    }

    override fun loadAdBanner() {
        S3BucketRepo.getInstance().getSettings(true, object : CallbackListener<SettingBucket>() {
            override fun onSuccess(settingBucket: SettingBucket) {
                settingBucket.adTypes?.fanplus?.let { fanplus ->

                    var adSettingName = ""

                    selectVersion(fanplus)?.let {
                        adSettingName = "ads_fanplus_${it.version}_${it.selectLimit()}.json"

                        S3BucketRepo.getInstance().getAdSettingOrder(adSettingName, object : CallbackListener<WalkStatistics>() {
                            override fun onSuccess(t: WalkStatistics?) {
                                // Stops when the order file has no result, and the view is not
                                // called.
                                val result = t?.result ?: return
                                view?.setAdBanner(MediationBannerView.stringToAdTypeArray(result), it.refresh)
                            }
                        })
                    }

                }
            }
        })
    }
}
