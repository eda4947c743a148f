/*
 * Implements UserSource by building a UserAPI proxy from the shared Retrofit instance on each call
 * and delegating to it.
 */
package com.dalritix.dalritix.v2.data.api.user

import com.dalritix.util.network.api.API
import com.dalritix.util.network.model.ReturnBoolean
import com.dalritix.util.network.model.User

class UserDataSource : UserSource {
    override suspend fun getUserAPI(token: String): User {
        return API.getRetrofit().create(UserAPI::class.java).getUserAPI(token)
    }

    override suspend fun putAgreement(accessToken: String, tosKey: String, isAgree: Boolean): ReturnBoolean {
        // The terms key itself becomes the field name and holds the agreement flag.
        val params = hashMapOf<String, Any>(
            "access_token" to accessToken,
            tosKey to isAgree
        )
        return API.getRetrofit().create(UserAPI::class.java).putAgreement(params)
    }
}
