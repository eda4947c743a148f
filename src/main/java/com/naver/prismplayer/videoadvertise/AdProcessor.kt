package com.naver.prismplayer.videoadvertise

interface AdProcessor {

    fun requestAd(adTagUrl: String, callback: DataCallback)

    /**
     * Parse `adResponse` and notify the callback of results.
     *
     * @param adResponse The ad response.
     * @param callback The callback to notify.
     */
    fun processAdResponse(adResponse: String, callback: DataCallback)

    /**
     * Receives the outcome of requestAd and processAdResponse: onSuccess with the parsed AdInfo,
     * or onFailure with an AdErrorEvent.
     */
    interface DataCallback {

        /**
         * Called when an AdProcessor has successfully processed an ad response.
         *
         * @param adInfo An [AdInfo] holding the ad information from the parsed response.
         */
        fun onSuccess(adInfo: AdInfo)

        /**
         * Called when an AdProcessor has failed to process an ad response.
         *
         * @param adErrorEvent [AdErrorEvent] indicating the ad response processing failure.
         */
        fun onFailure(adErrorEvent: AdErrorEvent)
    }
}
