/*
 * Holds either account fields or an error, both null by default.
 */
package com.dalritix.util.network.model

import java.io.Serializable

data class DormantUserInfo(
    var result: Result? = null,
    var error: Error? = null) {

    /**
     * Serializable so a Result can be written with Java serialization.
     */
    data class Result(
        var loginType : String,
        var profileUrl : String,
        var nickname : String,
        var dividedAt : String,
        var phone : String,
        var encryptOwner : String,
        var code : String
    ) : Serializable
}
