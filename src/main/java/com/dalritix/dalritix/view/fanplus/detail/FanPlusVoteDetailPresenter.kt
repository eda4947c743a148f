/*
 * Fetches one fan vote's detail and the fanplus ad banner order, then hands both to the attached
 * view. Callers set the media id and vote index before calling loadVoteDetailData, because both
 * are read when the call is made. attachView must run first, or every result is dropped through
 * the null view. Loading the ad takes two steps: the settings bucket comes first, then an ad order
 * file named after the chosen version.
 */
package com.dalritix.dalritix.view.fanplus.detail

import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.util.selectLimit
import com.dalritix.dalritix.util.selectVersion
import com.dalritix.dalritix.view.fanplus.VoteStatus
import com.dalritix.preference.SSP
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.fanplus.FanplusRepo
import com.dalritix.util.network.data.source.s3Bucket.S3BucketRepo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.SettingBucket
import com.dalritix.util.network.model.VoteDetail
import com.dalritix.util.network.model.WalkStatistics

class FanPlusVoteDetailPresenter : FanPlusVoteDetailContract.Presenter {

    var view: FanPlusVoteDetailContract.View? = null
    /**
     * Starts at 0, and mediaId starts as null, until the setters run; both go to the repository
     * unchecked.
     */
    private var voteIndex: Int = 0
    private var mediaId: String? = null

    override fun attachView(view: FanPlusVoteDetailContract.View) {
        this.view = view
    }

    override fun loadVoteDetailData() {
        FanplusRepo.getInstance().getVoteDetail(
                mediaId,
                voteIndex,
                SSP.getString("CODE", ""),
                object : CallbackListener<VoteDetail.Result>() {

                    override fun onSuccess(result: VoteDetail.Result?) {
                        result?.let {
                            // The view is only called when the nested data is present, because
                            // checkStatus reads result.datas.data.status with no null checks.
                            if (it.datas != null && it.datas.data != null) {
                                view?.setData(checkStatus(it), it)
                            }
                        }
                    }

                    override fun onFailed() {
                        view?.showErrorToast()
                    }

                    // Errors only reach the base callback; unlike onFailed, no toast is shown.
                    override fun onError(e: Error) {
                        super.onError(e)
                    }
                }
        )
    }

    override fun setMediaId(id: String) {
        mediaId = id
    }

    override fun setVoteIndex(index: Int) {
        voteIndex = index
    }

    override fun getVoteIndex(): Int {
        return voteIndex
    }

    override fun getMediaId(): String? {
        return mediaId
    }

    override fun loadAdBanner() {
        S3BucketRepo.getInstance().getSettings(true, object : CallbackListener<SettingBucket>() {
            override fun onSuccess(settingBucket: SettingBucket) {
                settingBucket.adTypes?.fanplus?.let { fanplus ->

                    var adSettingName = ""

                    selectVersion(fanplus)?.let {
                        // Example: version 3 with a limit of 10 gives ads_fanplus_3_10.json.
                        adSettingName = "ads_fanplus_${it.version}_${it.selectLimit()}.json"

                        S3BucketRepo.getInstance().getAdSettingOrder(adSettingName, object : CallbackListener<WalkStatistics>() {
                            override fun onSuccess(t: WalkStatistics?) {
                                // A missing order result stops here, and the view is not called.
                                val result = t?.result ?: return
                                view?.setAdBanner(MediationBannerView.stringToAdTypeArray(result), it.refresh)
                            }
                        })
                    }

                }

            }
        })
    }

    private fun checkStatus(result: VoteDetail.Result): VoteStatus {
        return when {
            // N maps to NOW and R maps to READY; any other value, null included, maps to END.
            result.datas.data.status == "N" -> VoteStatus.NOW
            result.datas.data.status == "R" -> VoteStatus.READY
            else -> VoteStatus.END
        }
    }
}
