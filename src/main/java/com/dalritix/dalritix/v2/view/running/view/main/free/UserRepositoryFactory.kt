/*
 * Exposes a factory function that obtains a user repository through UserRepositoryImpl's companion
 * getInstance.
 */
package com.dalritix.dalritix.v2.view.running.view.main.free

import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl

internal val userRepositoryFactory: () -> UserRepository = UserRepositoryImpl.Companion::getInstance
