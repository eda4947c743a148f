/*
 * Creates a RunningRepoImpl through its newInstance call each time it is invoked.
 */
package com.dalritix.dalritix.v2.view.running.service

import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl

internal class RunViewModelRunningRepoFactory {
    operator fun invoke(): RunningRepoImpl {
        return RunningRepoImpl.newInstance()
    }
}
