/*
 * Groups thumbnail settings by screen, and Gson maps each upper-case JSON key, such as END or MY,
 * to a field.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson can build the object with no arguments, and keys missing
 * from the JSON keep a fresh default instance.
 */
data class Thumbnail(
    @SerializedName(value = "END")
    var end: End = End(),

    @SerializedName(value = "MY")
    var my: Profile = Profile(),

    @SerializedName(value = "HOME")
    var home: Home = Home(),

    @SerializedName(value = "SEARCH")
    var search: Search = Search(),

    @SerializedName(value = "RANKING")
    var ranking: Ranking = Ranking()
)
