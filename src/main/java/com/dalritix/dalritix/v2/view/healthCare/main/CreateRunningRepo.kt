/*
 * Private extension giving HealthCareViewModel a RunningRepoImpl from its newInstance factory.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl

private fun HealthCareViewModel.createRunningRepo(): RunningRepoImpl {
    return RunningRepoImpl.newInstance()
}
