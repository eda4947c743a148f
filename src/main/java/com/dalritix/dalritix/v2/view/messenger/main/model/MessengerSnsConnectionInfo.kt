/*
 * Pairs a connection kind with an SNS id and token, both defaulting to empty strings.
 */
package com.dalritix.dalritix.v2.view.messenger.main.model

data class MessengerSnsConnectionInfo(
    val snsType: MessengerConnectionType,
    val snsId: String = "",
    val snsToken: String = "",
)
