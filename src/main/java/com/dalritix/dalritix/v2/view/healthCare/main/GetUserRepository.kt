/*
 * Private extension giving HealthCareViewModel the UserRepositoryImpl singleton from getInstance,
 * typed as the UserRepository interface.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl

private fun HealthCareViewModel.getUserRepository(): UserRepository {
    return UserRepositoryImpl.getInstance()
}
