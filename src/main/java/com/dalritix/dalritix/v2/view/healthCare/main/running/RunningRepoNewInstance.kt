/*
 * Wraps RunningRepoImpl.newInstance() as a no-argument function value and calls it on every
 * invoke.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running

import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl

internal class RunningRepoNewInstance : () -> RunningRepoImpl {

    override fun invoke(): RunningRepoImpl = RunningRepoImpl.newInstance()
}
