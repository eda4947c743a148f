/*
 * Contract for user operations, implemented by UserDataSource and delegated through UserRepo.
 */
package com.dalritix.dalritix.v2.data.api.user

import com.dalritix.util.network.model.ReturnBoolean
import com.dalritix.util.network.model.User

interface UserSource {
    suspend fun getUserAPI(token: String): User
    suspend fun putAgreement(accessToken: String, tosKey: String, isAgree: Boolean): ReturnBoolean
}
