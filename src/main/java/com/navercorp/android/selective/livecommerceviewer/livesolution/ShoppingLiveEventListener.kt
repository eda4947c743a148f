package com.navercorp.android.selective.livecommerceviewer.livesolution

/**
 * Every callback has an empty default body, so an implementation overrides only what it needs.
 */
interface ShoppingLiveEventListener {

    /**
     * shoppingLive sdk에서 로그인이 필요할 때 요청된다.
     *
     * app에서는 해당 api를 받았을때 로그인을 수행하면 된다.
     */
    fun onLoginRequested(broadcastUrl: String) {}

    /**
     * 동영상 보는 시간을 전달해준다.
     */
    fun onWatchingTimeMillisecondsReceived(watchingTimeMillisecond: Long) {}

}
