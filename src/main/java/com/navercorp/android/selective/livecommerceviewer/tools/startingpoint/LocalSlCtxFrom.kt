package com.navercorp.android.selective.livecommerceviewer.tools.startingpoint

/**
 * 라이브 로컬 슬롯 컨텍스트 요청 출처
 *
 */
enum class LocalSlCtxFrom {
    /**
     * Only these two sources exist; a when over them needs no else branch.
     */
    WEB, PREFERENCE
}
