/*
 * Holds a private function reference that returns a UserRepository by calling
 * UserRepositoryImpl.getInstance each time it is invoked.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl

private val runMainViewModelUserRepository: () -> UserRepository = UserRepositoryImpl::getInstance
