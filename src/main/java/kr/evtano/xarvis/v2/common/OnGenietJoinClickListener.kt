package kr.evtano.xarvis.v2.common

interface OnGenietJoinClickListener {
    /**
     * Implemented by the host app and stored in Xarvis.onGenietJoinClickListener.
     */
    fun onGenietJoinClick()
}
