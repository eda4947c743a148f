/*
 * Gson model for a block-friend reply with a nullable result and a nullable error, both mutable
 * after parsing.
 */
package com.dalritix.dalritix.v2.data.api.messenger.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FriendBlockResponse (
        @SerializedName("result")
        var result : Result? = null,

        @SerializedName("error")
        var error: com.dalritix.util.network.model.Error? = null

){

        /**
         * Result implements Serializable, though the enclosing response class does not.
         */
        data class Result (

                @SerializedName("success")
                var success: Boolean

        ):Serializable
}
