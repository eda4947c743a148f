@file:JvmName("IShoppingLiveViewerBeforeStartingKt")

package com.navercorp.android.selective.livecommerceviewer.tools.startingpoint

// 대기 시간 (밀리초)
private const val delayMillis = 1_500L
