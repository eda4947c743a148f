/*
 * Holds the nullable subscription flag Gson reads from JSON field value.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.google.gson.annotations.SerializedName

data class ShoppingLiveViewerSubscribeResult(

    @SerializedName("value")
    val isSubscribe: Boolean?
)
