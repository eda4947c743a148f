/*
 * Defines the four fanmaum tabs, each pairing a string tag with a title string and a selector
 * drawable. fromTag maps a tag back to its tab and returns null for an unknown tag.
 */
package com.dalritix.dalritix.v2.view.fanmaum.common.model

import com.dalritix.dalritix.R

enum class FanmaumTab(
    val tag: String,
    val tabTitleResId: Int,
    val tabImageResId: Int
) {
    HOME("fanmaum_home", R.string.fanmaum_home_title, R.drawable.selector_fanmaum_tab_home),
    VOTE("fanmaum_vote", R.string.fanmaum_vote_title, R.drawable.selector_fanmaum_tab_vote),
    COMMUNITY("fanmaum_community", R.string.fanmaum_community_title, R.drawable.selector_fanmaum_tab_community),
    MYPAGE("fanmaum_mypage", R.string.fanmaum_mypage_title, R.drawable.selector_fanmaum_tab_mypage);

    companion object {
        /**
         * Built once on the first lookup; the tags are distinct, so each key maps to one tab.
         */
        private val tagToEnumMap by lazy { values().associateBy { it.tag } }

        // Tag로 Enum을 찾는 메서드
        fun fromTag(tag: String): FanmaumTab? = tagToEnumMap[tag]
    }
}
