package com.naver.nelo.sdk.android.utils

/**
 * Rules for attribute keys: the fields the SDK writes itself are reserved, custom keys are letters,
 * digits, '_' and '-' starting with a letter.
 */
object StringUtils {
    private val RESERVED_KEYS = setOf(
        "projectName", "projectVersion", "logLevel", "body", "logTime", "logSource", "logType",
        "Platform", "DeviceModel", "FirstInstalled", "Exception", "sendTime", "host", "UserId",
        "NeloEvent", "SessionSaved", "errorCode"
    )
    private val CUSTOM_KEY = Regex("[A-Za-z][A-Za-z0-9_\\-]*")

    @JvmStatic
    fun isAddingReservedKey(key: String): Boolean = key in RESERVED_KEYS

    @JvmStatic
    fun isRemovingReservedKey(key: String): Boolean = key != "UserId" && key in RESERVED_KEYS

    @JvmStatic
    fun isValidCustomKey(key: String): Boolean = CUSTOM_KEY.matches(key)

    /** The text of [value], or [defaultValue] when it is null or empty. */
    @JvmStatic
    fun defaultIsNull(value: Any?, defaultValue: String): String =
        value?.toString()?.takeIf { it.isNotEmpty() } ?: defaultValue
}
