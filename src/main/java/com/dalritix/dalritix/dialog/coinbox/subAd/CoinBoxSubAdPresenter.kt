/*
 * Fetches the banner for a coin box and hands its image and click target to an attached view.
 * loadData cancels any earlier request, queries the repository on the IO dispatcher, then returns
 * to the main thread to inspect the first banner. Empty, imageless, failed or thrown results all
 * end in onFailed. The banner's id is kept so that later postLog calls report against it.
 */
package com.dalritix.dalritix.dialog.coinbox.subAd

import android.text.TextUtils
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.repository.banner.BannerRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.network.data.source.banner.BannerRepo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CoinBoxSubAdPresenter : CoinBoxSubAdContract.Presenter {
    /**
     * Stays empty until a load yields a banner, so a postLog call before that sends an empty id.
     */
    private var bannerId = ""
    private var view: CoinBoxSubAdContract.View? = null
    private val bannerRepository by lazy {BannerRepositoryImpl()}
    private var job: Job? = null
    /**
     * Catches exceptions that escape the launched coroutine, logs them and reports failure to
     * whatever view is attached at that moment.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        CLog.e(exception.message)
        view?.onFailed()
    }

    override fun attachView(v: CoinBoxSubAdContract.View) {
        view = v
    }

    override fun detachView() {
        view = null
    }

    override fun loadData(targetId: String) {
        val query = hashMapOf<String, Any>(
            "os" to "android",
            "position" to "coinbox",
            "coinboxId" to targetId
        )
        // Cancelling first means only the newest request can reach the view.
        cancelJobs()
        job = CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
            withContext(Dispatchers.IO){
                bannerRepository.getBanner(query)
            }.result({
                // The first lambda of result gets the banner list; only its first entry is used.
                if (it.isNotEmpty()) {
                    val banner = it[0]
                    bannerId = banner.id
                    val image = banner.imageUrl
                    val clickUrl = banner.url
                    val webViewLink = banner.webViewLink
                    if (!TextUtils.isEmpty(image)) {
                        view?.setImage(image)
                        // A click target is set only once an image has been shown; a missing URL
                        // leaves the image in place without one.
                        if (!TextUtils.isEmpty(clickUrl)) {
                            view?.setClickUrl(clickUrl, webViewLink)
                        }
                    }else{
                        view?.onFailed()
                    }
                }else {
                    view?.onFailed()
                }
            },{
                view?.onFailed()
            })
        }
    }

    override fun postLog(type: String) {
        BannerRepo.getInstance().postBannerLog(type, bannerId)
    }

    override fun cancelJobs() {
        job?.cancel()
    }
}
