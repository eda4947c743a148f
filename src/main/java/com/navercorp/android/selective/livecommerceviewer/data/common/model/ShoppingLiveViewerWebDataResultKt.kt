@file:JvmName("ShoppingLiveViewerWebDataResultKt")

package com.navercorp.android.selective.livecommerceviewer.data.common.model

// 네트워크 미연결 웹 서약서 error code
const val AGREEMENT_FAIL_BECAUSE_NETWORK_OFFLINE = 1009
