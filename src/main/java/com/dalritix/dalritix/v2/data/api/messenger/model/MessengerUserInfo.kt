package com.dalritix.dalritix.v2.data.api.messenger.model

/**
 * data holds an untyped payload; callers read it through getData with the expected type.
 */
data class MessengerUserInfo(
    val cash: Int?,
    val type: String?,
    val owner: String,

    var data: Any?
) {
    // data 캐스팅하기 메소드
    fun <T> getData(Cls: Class<T>): T? {
        // T is erased at runtime, so a mismatched type fails where the result is used, not here.
        return data as? T
    }
}
