@file:JvmName("BaseShoppingLivePollingManagerKt")

package com.navercorp.android.selective.livecommerceviewer.tools.polling

/**
 * [live, extra, dt] 폴링정보요청 interval. 공통. 1초. (고정값)
 */
internal const val TICK_INTERVAL_MILLIS = 1000L * 1
/**
 * [live] live 폴링 interval. 3초. (고정값)
 */
internal const val INITIAL_DELAY_MILLIS = 3000L * 1
/**
 * [live] 라이브 채팅 폴링 interval. 7초. (고정값)
 */
internal const val LONG_DELAY_MILLIS = 7000L * 1
/**
 * [extra] liveinfo 폴링 interval. 30초. (고정값)
 */
internal const val LIVE_INFO_INTERVAL_MILLIS = 30000L * 1
/**
 * [extra] extra 폴링 interval. 5초.
 */
internal const val EXTRA_INTERVAL_MILLIS = 5000L * 1
/**
 * [extra] longExtra 폴링 interval. 60초.
 */
internal const val LONG_EXTRA_INTERVAL_MILLIS = 60000L * 1
/**
 * [live] 단체 관람시 필요한 LiveInfo 폴링 interval. 30초. (고정값)
 */
internal const val GROUP_INFO_INTERVAL_MILLIS = 30000L * 1
/**
 * [extra] 단체 관람 시 필요한 Group Count 폴링 interval. 5초. (고정값)
 */
internal const val GROUP_COUNT_INTERVAL_MILLIS = 5000L * 1
/**
 * [extra] 보상 여부 체크 폴링 interval. 30초.
 */
internal const val REWARD_CHECK_INTERVAL_MILLIS = 30000L * 1
