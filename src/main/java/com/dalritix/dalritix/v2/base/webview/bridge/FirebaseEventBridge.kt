package com.dalritix.dalritix.v2.base.webview.bridge

// 웹 페이지가 Firebase 이벤트를 남길 때 호출하는 JS 브리지
interface FirebaseEventBridge {
    fun fireBaseEvent(name: String, jsonParams: String)
}
