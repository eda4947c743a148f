/*
 * Defines the one-off UI events the share ViewModel emits: a failure popup, or a community share
 * carrying an uploaded image URL.
 */
package com.dalritix.cashhomt.feature.timestamp.share

sealed interface CashHomtTimeStampShareEffect {
    object ShowShareFailPopup : CashHomtTimeStampShareEffect
    data class ShareCommunity(val imageUrl: String) : CashHomtTimeStampShareEffect
}
