/*
 * Returns the UserRepositoryImpl from getInstance, typed as the UserRepository interface so
 * callers depend only on that interface.
 */
package com.dalritix.dalritix.v2.view.running.service

import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl

internal class RunViewModelUserRepositoryFactory {
    operator fun invoke(): UserRepository {
        return UserRepositoryImpl.getInstance()
    }
}
