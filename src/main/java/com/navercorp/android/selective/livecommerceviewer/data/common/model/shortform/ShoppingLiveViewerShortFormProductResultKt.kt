/*
 * Decides whether a short-form banner, itself possibly null, has anything to show; hasBanner
 * relies on it.
 */
@file:JvmName("ShoppingLiveViewerShortFormProductResultKt")

package com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform

fun ShoppingLiveViewerShortFormBannerResult?.isValidBanner(): Boolean {
    return when {
        this == null -> {
            false
        }
        // Only null is checked, so an empty string still counts as content.
        image != null -> {
            true
        }
        link != null -> {
            true
        }
        subTitle != null || title != null -> {
            true
        }
        else -> {
            false
        }
    }
}
