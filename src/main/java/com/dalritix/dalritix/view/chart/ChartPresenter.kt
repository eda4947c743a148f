/*
 * Fetches the walk-statistics banner ad order in two chained requests, settings first and then an
 * order file named from the selected version and limit, and hands the list and refresh interval to
 * the attached view; attachView must run before any callback fires.
 */
package com.dalritix.dalritix.view.chart

import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.util.selectLimit
import com.dalritix.dalritix.util.selectVersion
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.s3Bucket.S3BucketRepo
import com.dalritix.util.network.model.SettingBucket
import com.dalritix.util.network.model.WalkStatistics

class ChartPresenter : ChartContract.Presenter {
	
	private lateinit var view: ChartContract.View
	
	override fun attachView(v: ChartContract.View) {
		this.view = v
	}
	
	override fun loadBannerOrder() {
		S3BucketRepo.getInstance().getSettings(true, object : CallbackListener<SettingBucket>() {
			override fun onSuccess(settingBucket: SettingBucket) {
				// A null adTypes, walkStatistics or selectVersion result ends the chain here with
				// no banner set.
				settingBucket.adTypes?.walkStatistics?.let { selectVersion(it) }?.let {
					val fileName = "ads_walkStatistics_${it.version}_${selectLimit(it)}.json"
					S3BucketRepo.getInstance().getAdSettingOrder(fileName, object : CallbackListener<WalkStatistics>() {
						override fun onSuccess(t: WalkStatistics?) {
							// A null result, or one that is not an ArrayList, returns without
							// touching the view.
							val result = t?.result as? ArrayList<String> ?: return
							view.setAdBanner(
								list = MediationBannerView.stringToAdTypeArray(result),
								refreshSeconds = it.refresh
							)
						}
					})
				}
			}
		})
	}
}
