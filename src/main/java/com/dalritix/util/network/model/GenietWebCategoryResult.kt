/*
 * Models a Gson response whose "result" array becomes categoryList, alongside an optional error
 * object; each entry carries id, title, path, visibility, description and order.
 */
package com.dalritix.util.network.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class GenietWebCategoryResult(
    @SerializedName("result")
    var categoryList: ArrayList<GenietWebCategory>? = null,
    @SerializedName("error")
    var error: Error? = null

    ) {
    data class GenietWebCategory(
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("path")
        var path: String? = null,
        @SerializedName("show")
        var show: Boolean? = null,
        @SerializedName("desc")
        var desc: String? = null,
        @SerializedName("order")
        var order: Int? = null
    ) {
        /**
         * Builds an entry without server data, so ("Home", "/home", 1) gives id 0, show true and
         * an empty desc.
         */
        constructor(title: String?, path: String?, order: Int?) : this(0, title, path, true, "", order)
    }
}
