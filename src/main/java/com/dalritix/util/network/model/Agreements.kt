/*
 * Holds an agreements response parsed by Gson. It has a result with one state-and-timestamp Detail
 * per agreement key plus an owner string, and an error part.
 */
package com.dalritix.util.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Both parts are nullable and default to null, so a response that lacks either key still maps. The
 * nested types are also Serializable, so the whole object graph can be serialized.
 */
data class Agreements(
    @SerializedName("result") val result: Result? = null,
    @SerializedName("error") val error: Error? = null
) : Serializable {

    /**
     * Every agreement key maps to a Detail except owner, which is a plain string. Any key absent
     * from the JSON stays null.
     */
    data class Result(
        @SerializedName("cashwear") val cashwear: Detail? = null,
        @SerializedName("terms") val terms: Detail? = null,
        @SerializedName("location") val location: Detail? = null,
        @SerializedName("friend") val friend: Detail? = null,
        @SerializedName("marketing") val marketing: Detail? = null,
        @SerializedName("shopping") val shopping: Detail? = null,
        @SerializedName("privacyOptional") val privacyOptional: Detail? = null,
        @SerializedName("privacyRequire") val privacyRequire: Detail? = null,
        @SerializedName("game") val game: Detail? = null,
        @SerializedName("age") val age: Detail? = null,
        @SerializedName("faq") val faq: Detail? = null,
        @SerializedName("owner") val owner: String? = null,
        @SerializedName("runningcrewLocation") val runningcrewLocation: Detail? = null
    ) : Serializable {

        /**
         * Every parameter has a default, so Kotlin emits a no-argument constructor, and a missing
         * state or updatedAt reads as false or an empty string.
         */
        data class Detail(
            @SerializedName("state") val state: Boolean = false,
            @SerializedName("updatedAt") val updatedAt: String = ""
        ) : Serializable
    }

}
