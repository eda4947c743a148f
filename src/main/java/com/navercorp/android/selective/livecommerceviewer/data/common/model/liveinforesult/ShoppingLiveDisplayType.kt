package com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult

enum class ShoppingLiveDisplayType {
    OPEN,  // 라이브 열린 상태
    CLOSE; // 라이브 닫힌 상태

    /**
     * Only CLOSE counts as blind; OPEN and every other value do not.
     */
    fun isLiveBlind(): Boolean {
        return this == CLOSE
    }
}
