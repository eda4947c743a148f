/*
 * Lists the notification preference levels and parses server strings into them, falling back to
 * DISABLED.
 */
package com.dalritix.dalritix.v2.data.model.mindkey.channel

enum class SubscribedChannelNotifyType {
    ALL,
    ONLY_DAYTIME,
    NONE,
    DISABLED;

    /**
     * Calling a constant as a function returns its name, so ALL() gives "ALL".
     */
    operator fun invoke() = name

    companion object{
        /**
         * Matching is exact and case-sensitive, so null and lowercase values fall through to
         * DISABLED.
         */
        fun stringToType(value: String?): SubscribedChannelNotifyType {
            return when (value) {
                "ONLY_DAYTIME" -> ONLY_DAYTIME
                "NONE" -> NONE
                "ALL" -> ALL
                else -> DISABLED
            }
        }
    }
}
