package com.dalritix.dalritix.v2.component.tab

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.CLog
import com.google.android.material.tabs.TabLayoutMediator

// ViewPager2, TabLayout 초기화를 위한 인터페이스
interface TabLayout {

    /**
     * Used as the ViewPager2 adapter, so its item count decides how many tabs the mediator
     * creates.
     */
    val tabAdapter: RecyclerView.Adapter<*>? // 추가할 탭 어댑터

    // tabLayout, container
    val viewPager: ViewPager2 // 탭 내용물 View
    val tabLayout: com.google.android.material.tabs.TabLayout // 탭 View

    // 필수 사용 - 탭 레이아웃 초기화
    fun initTabLayout()


    /**
     * String Array를 가지고 탭을 설정
     * @param tabNames          탭 아이템명 (필수)
     * @param offscreenPageLimit    화면 밖에 유지할 페이지 수, default: -1 (ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT)
     * @param overScrollMode    스크롤 반동, default: View.OVER_SCROLL_NEVER(반동 없음)
     * @param pageSelected      onPageSelected Callback (Nullable) - position을 리턴함
     */
    fun setTabLayout(
        tabNames: Array<CharSequence>,
        offscreenPageLimit: Int = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT,
        overScrollMode: Int = View.OVER_SCROLL_NEVER,
        pageSelected: ((Int) -> Unit)? = null
    ) {
        // Order matters: the adapter must be set before TabLayoutMediator.attach(), which requires
        // the ViewPager2 to have one.
        viewPager.let {
            it.offscreenPageLimit = offscreenPageLimit
            it.adapter = tabAdapter

            // 스크롤 반동 설정
            // ViewPager 내부의 RecyclerView 얻음
            val recyclerView = it.getChildAt(0)
            // The type check leaves overscroll unchanged if the first child is not a RecyclerView.
            if (recyclerView is RecyclerView) {
                recyclerView.overScrollMode = overScrollMode
            }

            // Pages beyond tabNames get an empty label instead of failing. For example, 4 pages
            // with 3 names leaves the fourth tab blank.
            TabLayoutMediator(
                tabLayout,
                it
            ) { tab: com.google.android.material.tabs.TabLayout.Tab, position: Int ->
                tab.text = tabNames.getOrNull(position) ?: ""
            }.attach()

            // Each call registers another callback, and every registered callback receives each
            // page change.
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    pageSelected?.invoke(position) // 상위에서 대응하도록
                }
            })
        }
    }

    /**
     * Custom Binding ViewHolder를 가지고 탭을 설정
     * @param bindingBlock       binding 객체 생성
     * @param offscreenPageLimit    화면 밖에 유지할 페이지 수, default: -1 (ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT)
     * @param overScrollMode    스크롤 반동, default: View.OVER_SCROLL_NEVER(반동 없음)
     * @param pageSelected      onPageSelected Callback (Nullable) - position을 리턴함
     */
    fun <B : ViewBinding> setTabLayout(
        bindingBlock: () -> B,
        offscreenPageLimit: Int = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT,
        overScrollMode: Int = View.OVER_SCROLL_NEVER,
        pageSelected: ((Int) -> Unit)? = null,
        tabBlock: (B, Int) -> (Unit)
    ) {
        viewPager.let {
            it.offscreenPageLimit = offscreenPageLimit
            it.adapter = tabAdapter

            // 스크롤 반동 설정
            // ViewPager 내부의 RecyclerView 얻음
            val recyclerView = it.getChildAt(0)
            if (recyclerView is RecyclerView) {
                recyclerView.overScrollMode = overScrollMode
            }

            TabLayoutMediator(
                tabLayout,
                it
            ) { tab: com.google.android.material.tabs.TabLayout.Tab, position: Int ->
                val binding = bindingBlock.invoke()
                // tabBlock fills the binding before it becomes the tab's custom view.
                tabBlock.invoke(binding, position)
                tab.customView = binding.root
            }.attach()

            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    pageSelected?.invoke(position) // 상위에서 대응하도록
                }
            })
        }
    }


    // 특정 탭으로 이동 요청
    fun moveTab(
        position: Int,
        isSmoothScroll: Boolean = true
    ) {
        // ViewPager2 clamps out-of-range positions to the first or last page and ignores the call
        // without items.
        viewPager.setCurrentItem(position, isSmoothScroll)
    }

    // tab paging 설정
    fun setPagerSwipe(isEnabled: Boolean) {
        // Only user swipes are blocked. moveTab can still change the page.
        viewPager.isUserInputEnabled = isEnabled
    }

    // 탭에 텍스트 배지 부여, 회수
    fun setTabLayoutBadge(context: Context?, position: Int, isShow: Boolean, useHandler: Boolean = false) {

        try {
            // The first child is the strip holding one ViewGroup per tab, indexed by position. A
            // missing position yields null, and nothing changes.
            val tabViewGroup = tabLayout.getChildAt(0) as? ViewGroup
            val tabChildViewGroup = tabViewGroup?.getChildAt(position) as? ViewGroup

            // 핸들링 후 처리 원할 경우
            if (useHandler) {
                // The badge is applied 300 ms later on the tab view's queue. If no tab view
                // exists, nothing is posted.
                tabChildViewGroup?.postDelayed(
                    {
                        showTabLayoutBadge(tabChildViewGroup, isShow, context)
                    },
                    300
                )
            }
            // 곧바로 처리할 경우
            else {
                showTabLayoutBadge(tabChildViewGroup, isShow, context)
            }

        } catch (e: Exception) {
            CLog.e(e.message)
        }
    }

    /**
     * Applies or clears the badge on every TextView directly inside one tab view. A null view does
     * nothing.
     */
    private fun showTabLayoutBadge(
        tabChildViewGroup: ViewGroup?,
        isVisible: Boolean,
        context: Context?
    ) {
        if (tabChildViewGroup != null) {

            for (i in 0 until tabChildViewGroup.childCount) {
                val tabChildView = tabChildViewGroup.getChildAt(i)

                // TextView인 경우, 스타일 변경
                if (tabChildView is TextView) {

                    // 기존 텍스트는 유지한 상태로, drawableEnd만 추가 : 좌, 상, 우, 하

                    // 활성화
                    if (isVisible) {
                        // A null context places no drawable, but the padding below is still
                        // applied.
                        tabChildView.setCompoundDrawablesWithIntrinsicBounds(
                            null, null,
                            context?.getDrawable(R.drawable.ic_tab_new_badge),
                            null

                        ) // 배지 아이콘 배치

                        tabChildView.compoundDrawablePadding = Utils.dpToPx(4) // 간격 조절

                        // Hiding the badge resets all padding to 0, so any padding the tab had
                        // before is not restored.
                        tabChildView.setPadding(
                            Utils.dpToPx(22),
                            0,
                            0,
                            0
                        )
                    }

                    // 비활성화
                    else {
                        // Drawable 초기화
                        tabChildView.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            null,
                            null
                        )

                        // compoundDrawablePadding 초기화
                        tabChildView.compoundDrawablePadding = 0

                        // setPadding 초기화
                        tabChildView.setPadding(0, 0, 0, 0)
                    }

                }
            }
        }
    }

    // tabLayout 글씨 진하게 수정
    fun setTabLayoutTextBold(position: Int) {
        // Bolds the TextViews of the tab at position and resets every other tab to normal. Any
        // exception is logged.
        try {
            val tabViewGroup = tabLayout.getChildAt(0) as? ViewGroup
            if (tabViewGroup != null) {

                for (i in 0 until tabViewGroup.childCount) {
                    val tabView = tabViewGroup.getChildAt(i)
                    val tabChildViewGroup = tabViewGroup.getChildAt(i) as? ViewGroup
                    if (tabChildViewGroup != null) {
                        for (j in 0 until tabChildViewGroup.childCount) {
                            val tabChildView = tabChildViewGroup.getChildAt(j)

                            // TextView인 경우, 스타일 변경
                            if (tabChildView is TextView) {

                                // 선택된 탭이라면 스타일 변경
                                if (position == i)
                                    // Keeps the current typeface and adds bold. The else branch
                                    // passes null, which falls back to the default font.
                                    tabChildView.setTypeface(tabChildView.typeface, Typeface.BOLD)

                                // 선택되지 않은 탭이라면 스타일 초기화
                                else
                                    tabChildView.setTypeface(null, Typeface.NORMAL)

                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            CLog.e(e.message)
        }
    }

    // 뱃지 전체 삭제
    fun removeAllBadgeInTabLayout(context: Context?) {
        // Applies the same reset as hiding a single badge to every tab.
        try {
            val tabViewGroup = tabLayout.getChildAt(0) as? ViewGroup

            if (tabViewGroup != null) {
                for (i in 0 until tabViewGroup.childCount) {
                    val tabView = tabViewGroup.getChildAt(i)
                    val tabChildViewGroup = tabViewGroup.getChildAt(i) as? ViewGroup
                    if (tabChildViewGroup != null) {
                        for (j in 0 until tabChildViewGroup.childCount) {
                            val tabChildView = tabChildViewGroup.getChildAt(j)

                            // TextView인 경우, 스타일 변경
                            if (tabChildView is TextView) {

                                // Drawable 초기화
                                tabChildView.setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    null,
                                    null,
                                    null
                                )

                                // compoundDrawablePadding 초기화
                                tabChildView.compoundDrawablePadding = 0

                                // setPadding 초기화
                                tabChildView.setPadding(0, 0, 0, 0)
                            }
                        }
                    }

                }
            }
        } catch (e: Exception) {
            CLog.e(e.message)
        }
    }
}
