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
        // T is erased at runtime, so the class argument checks the type and a mismatch returns null.
        val value = data
        return if ((Cls as Class<*>).kotlin.javaObjectType.isInstance(value)) value as T else null
    }
}
