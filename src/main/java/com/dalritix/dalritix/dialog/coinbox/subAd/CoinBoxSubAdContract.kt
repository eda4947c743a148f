/*
 * Pairs a coin box banner view, which shows an image, a click target or a failure, with a
 * presenter that loads, logs and cancels.
 */
package com.dalritix.dalritix.dialog.coinbox.subAd

interface CoinBoxSubAdContract {
    interface View {
        fun setImage(imgUrl: String)
        fun setClickUrl(clickUrl: String, webViewLink: String)
        fun onFailed()
    }

    interface Presenter {
        fun attachView(v: View)
        fun detachView()
        fun loadData(targetId: String)
        fun postLog(type: String)
        fun cancelJobs()
    }
}
