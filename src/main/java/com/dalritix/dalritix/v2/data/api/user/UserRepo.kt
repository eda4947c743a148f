/*
 * Singleton UserSource that forwards both calls unchanged to one private UserDataSource instance.
 */
package com.dalritix.dalritix.v2.data.api.user

import com.dalritix.util.network.model.ReturnBoolean
import com.dalritix.util.network.model.User

@Deprecated(message = "use com.dalritix.dalritix.v2.data.repository.user.UserRepository")
object UserRepo : UserSource {
    /**
     * Created once with the object. It holds no state, since UserDataSource builds its API proxy
     * per call.
     */
    private val userDataSource = UserDataSource()

    override suspend fun getUserAPI(token: String): User {
        return userDataSource.getUserAPI(token)
    }

    override suspend fun putAgreement(accessToken: String, tosKey: String, isAgree: Boolean): ReturnBoolean {
        return userDataSource.putAgreement(accessToken, tosKey, isAgree)
    }
}
