/*
 * Lists the three subtitle states that ShoppingLiveSubtitleResult can carry in its status field.
 */
package com.navercorp.android.selective.livecommerceviewer.data.replay.model

enum class ShoppingLiveSubtitleStatus { GENERATING, AVAILABLE, NOT_AVAILABLE }
