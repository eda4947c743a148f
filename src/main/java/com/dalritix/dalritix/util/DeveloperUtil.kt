/*
 * Holds process-wide mutable state: a tester inspect flag behind a getter and setter, plus lists
 * of ad network names. The lists start empty until the init functions assign them. A separate
 * function builds a bundle mapping Korean inventory labels to string resource values. Code that
 * reads a list before its init call sees an empty list.
 */
package com.dalritix.dalritix.util

import android.content.Context
import android.os.Bundle

import androidx.core.os.bundleOf

import com.dalritix.dalritix.R

/**
 * False until setTesterInspectAuth is called.
 */
private var testerInspectAuth = false
fun isTesterInspectAuth(): Boolean = testerInspectAuth
fun setTesterInspectAuth(isAuth: Boolean) {
    testerInspectAuth = isAuth
}
/**
 * Each init function assigns a new list, so a reference taken earlier keeps the old contents.
 */
var lockScreenBottomAdOrder = ArrayList<String>()
var testInAppBannerAdOrder = ArrayList<String>()
var rouletteAdOrder = ArrayList<String>()
var squareBannerAdOrder = ArrayList<String>()

/**
 * Builds a new Bundle on every call, resolving each value from the string resources of the given
 * context.
 */
fun mediationModuleInventoryBundle(context: Context): Bundle = bundleOf(
    "메인_홈_네비바_하단" to context.getString(R.string.home_tab_bottom_inventory_id),
    "트로스트_홈_네비바_하단" to context.getString(R.string.mindkey_tab_bottom_inventory_id),
    "드로워_상단" to context.getString(R.string.drawer_top_inventory_id),
    "뉴스_하단" to context.getString(R.string.news_bottom_inventory_id),
    "팀워크_탭_하단" to context.getString(R.string.teamwalk_tab_bottom_inventory_id),
    "메인_홈_상단" to context.getString(R.string.home_top_inventory_id),
)

/**
 * 인앱배너광고 내부 순서 설정.
 */
fun initInAppAdOrder() {
    testInAppBannerAdOrder = arrayListOf(
        "MOMENTO_NATIVE",
        "MOMENTO",
        "ADPIE_NATIVE",
        "ADPIE",
        "ADMOB_NATIVE",
        "ADMOB"
    )
}

/**
 * 잠금화면 하단 광고 내부 순서 설정.
 */
fun initLockScreenBottomAdOrder() {
    // The blank lines only group entries visually; the result is one flat list of 23 names.
    lockScreenBottomAdOrder = arrayListOf(
        "ADMOB_NATIVE",

        "MOMENTO_NATIVE_LOW",
        "MOMENTO_NATIVE",
        "MOMENTO_NATIVE_BACKFILL",
        "APPLOVIN_MAX",

        "ADPIE",
        "ADPIE_NATIVE",
        "EXELBID",
        "EXELBID_O",
        "CAULY",
        "CAULY100",
        "CAULY650",
        "ADFIT",
        "ADFIT1",
        "ADFIT100",
        "ADFIT100_1",
        "COUPANG",
        "COUPANG_SDK_LB",
        "APPLOVIN",
        "APPLOVIN_CPM",

        "MOMENTO",
        "MOMENTO100",
        "MOMENTO_MED",
    )
}

/**
 * 룰렛 화면 광고 내부 순서 설정.
 */
fun initRouletteAdOrder() {
    // Calling this again rebuilds the same seven-entry list.
    rouletteAdOrder = arrayListOf(
        "MOPUB",
        "FAN",
        "VUNGLE",
        "UNITY",
        "ADCOLONY",
        "ADMOB",
        "APPLOVIN",
    )
}
