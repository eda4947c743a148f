package com.dalritix.dalritix.v2.view.main

import com.dalritix.dalritix.v2.view.main.tab.MainTabItem

/**
 * 포지션 → 탭 매핑. [MainTabItem.CASHTALK] 과 포지션 5(쿠폰)는 탭이 아닌 Activity 이동
 * side effect 로 처리하며, 나머지는 [MainTabItem.entries] 인덱스 기반 선택.
 */
suspend fun selectTabByPosition(model: MainViewModel, availTabPosition: Int) {
    if (availTabPosition == MainTabItem.CASHTALK.ordinal) {
        val cashTalkTabIndex = model.getCashTalkTabIndex()
        model.postSideEffect(MainEffect.MoveToCashTalk(cashTalkTabIndex))
        return
    }
    // Checked before indexing entries, so position 5 never selects a tab.
    if (availTabPosition == 5) {
        model.postSideEffect(MainEffect.MoveToCouponActivity)
        return
    }
    // Any other position must be a valid entries index, or this throws.
    model._selectedTab.value = MainTabItem.entries[availTabPosition]
}
