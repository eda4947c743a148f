/*
 * Loads the settings bucket, picks an ad version from its weather ad types, then loads an ad-order
 * file named from that version and a limit, and posts the resulting ad types with their refresh
 * interval. Control passes through two nested asynchronous callbacks, so homeBottomAdOrder only
 * gets a value after loadAdBanner is called and both fetches succeed. Nothing is posted when the
 * weather types, the chosen version, the result or its list is null.
 */
package com.dalritix.dalritix.v2.view.townwalk.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.util.selectLimit
import com.dalritix.dalritix.util.selectVersion
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.view.townwalk.home.model.TownWalkHomeAdOrder
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.s3Bucket.S3BucketRepo
import com.dalritix.util.network.model.SettingBucket
import com.dalritix.util.network.model.WalkStatistics

class TownWalkHomeViewModel : BaseViewModel() {
    private val _homeBottomAdOrder: MutableLiveData<TownWalkHomeAdOrder> = MutableLiveData()
    val homeBottomAdOrder: LiveData<TownWalkHomeAdOrder> get() = _homeBottomAdOrder

    fun loadAdBanner(){
        S3BucketRepo.getInstance().getSettings(true, object: CallbackListener<SettingBucket>(){
            override fun onSuccess(settingBucket: SettingBucket) {
                val adTypes = settingBucket.adTypes?.weather
                if(adTypes != null){
                    val adInfo = selectVersion(adTypes)
                    if(adInfo != null){
                        // For example, version 3 with a limit of 5 gives ads_weather_3_5.json.
                        val fileName = "ads_weather_" + adInfo.version + "_" + selectLimit(adInfo) + ".json"
                        S3BucketRepo.getInstance().getAdSettingOrder(fileName, object : CallbackListener<WalkStatistics>(){
                            override fun onSuccess(result: WalkStatistics?) {
                                val adOrder = result?.result ?: return
                                // postValue lets the callback deliver from a background thread; if
                                // several values are posted before the main thread runs, only the
                                // last one reaches observers.
                                _homeBottomAdOrder.postValue(TownWalkHomeAdOrder(
                                        adOrder = MediationBannerView.stringToAdTypeArray(adOrder as ArrayList<String>),
                                        refreshSeconds = adInfo.refresh
                                ))
                            }
                        })
                    }
                }

            }
        })

    }
}
