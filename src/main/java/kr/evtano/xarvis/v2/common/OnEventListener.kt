package kr.evtano.xarvis.v2.common

import kr.evtano.xarvis.v2.common.data.Event

interface OnEventListener {
    /**
     * Implemented by the host app and stored in Xarvis.onEventListener; told each event the
     * offerwall page reports.
     */
    fun onTriggerEvent(eventParam: Event)
}
