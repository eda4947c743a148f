package kr.evtano.xarvis.v2.common

interface BannerClickListener {
    /**
     * Implemented by the host app and stored in Xarvis.bannerClickEvent.
     */
    fun onBannerClick()
}
