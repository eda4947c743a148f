/*
 * Keeps a file-private reference to UserRepositoryImpl's getInstance, so a repository is fetched
 * only when the provider is called.
 */
package com.dalritix.dalritix.v2.view.running.view.plan

import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl

private val userRepositoryProvider: () -> UserRepository = UserRepositoryImpl.Companion::getInstance
