/*
 * Supplies the pages of a ViewPager2 event screen. Page 0 is always the lotto list. A further page
 * holds the event mission fragment, built from the popup flag and the two landing query strings
 * passed to the constructor. The count depends on isXarvisTabVisible.
 */
package com.dalritix.dalritix.adapter.event

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dalritix.dalritix.extensions.toInt
import com.dalritix.dalritix.v2.view.raffle.mission.EventMissionFragment
import com.dalritix.dalritix.view.raffle.lotto.LottoListFragment

class EventPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private val isShowMissionPopup: Boolean, // 미션 팝업 노출 여부
    private val squareBannerQueryParams: String?, // 동네광고 랜딩시  쿼리 파라미터
    private val cpqLandingQueryParams: String?, // CPQ 랜딩시 쿼리 파라미터
    private val isXarvisTabVisible: Boolean // X카비스 전용 이벤트 탭 visible 여부
) : FragmentStateAdapter(fm, lifecycle) {

    companion object {
        const val TOTAL_COUNT = 1

        const val TYPE_LOTTO = 0
        const val TYPE_EVENT_MISSION = 1
        const val TYPE_EVENT_GAME = 2

    }

    override fun getItemCount(): Int {
        // The page count is one plus isXarvisTabVisible converted by the toInt extension, so the
        // mission page exists only when that conversion adds to the count.
        return TOTAL_COUNT + isXarvisTabVisible.toInt()
    }

    override fun createFragment(position: Int): Fragment {
        // Pages are chosen by position alone, and every position other than 0 gets the mission
        // fragment.
        return if (position == 0) {
            LottoListFragment.newInstance()
        } else {
            EventMissionFragment.newInstance(
                isShowMissionPopup,
                squareBannerQueryParams,
                cpqLandingQueryParams
            )
        }
    }


}
