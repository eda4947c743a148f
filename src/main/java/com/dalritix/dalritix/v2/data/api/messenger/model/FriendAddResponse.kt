/*
 * Gson model for an add-friend reply. It holds a nullable result and a nullable error, so callers
 * must check which of the two the server filled in. Both the outer class and Result implement
 * Serializable, so the reply can be passed where Java serialization is expected.
 */
package com.dalritix.dalritix.v2.data.api.messenger.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FriendAddResponse(
        @SerializedName("result")
        val result : Result? = null,

        @SerializedName("error")
        val error : com.dalritix.util.network.model.Error? = null

):Serializable {

        /**
         * Every field here is private, but the data class still includes all eight in its equals,
         * hashCode and toString.
         */
        data class Result (

                @SerializedName("id")
                private var id: String? = null,

                @SerializedName("nickname")
                private val nickname: String? = null,

                @SerializedName("profileUrl")
                private val profileUrl: String? = null,

                @SerializedName("step")
                private val step: Long? = null,

                @SerializedName("count")
                private val count: Int = 0,

                @SerializedName("status")
                private val status: String? = null,

                @SerializedName("bgImageUrl")
                private val bgImageUrl: String? = null,

                @SerializedName("createdAt")
                private val createdAt: String? = null
        ):Serializable
}
