/*
 * Creates RunningRepoImpl instances on demand through a reference to its newInstance function.
 */
package com.dalritix.dalritix.v2.view.running.view.plan

import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl

internal val runningRepoFactory: () -> RunningRepoImpl = RunningRepoImpl::newInstance
