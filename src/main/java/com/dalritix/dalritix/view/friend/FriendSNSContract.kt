/*
 * Pairs the SNS-connect screen with its presenter, which reports each request's outcome through
 * the matching View method.
 */
package com.dalritix.dalritix.view.friend

internal interface FriendSNSContract {

    interface View {
        fun snsConnectResult(snsType: String, result: Boolean)

        /**
         * smsAuth tells whether the user is verified; result tells whether the user lookup
         * completed at all.
         */
        fun smsAuthResult(smsAuth: Boolean, result: Boolean)
    }

    interface Presenter {
        fun requestSNSConnect(
            snsType: String,
            snsId: String, snsToken: String,
            numbers: ArrayList<String>? = null
        )

        fun requestSmsAuth()

    }
}
