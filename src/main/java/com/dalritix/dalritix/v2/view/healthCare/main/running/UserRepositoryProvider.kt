/*
 * Supplies the user repository on demand: each invocation of this function reference calls
 * UserRepositoryImpl's companion getInstance.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running

import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl

val userRepositoryProvider: () -> UserRepository = UserRepositoryImpl.Companion::getInstance
