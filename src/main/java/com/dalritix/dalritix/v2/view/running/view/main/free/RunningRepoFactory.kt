package com.dalritix.dalritix.v2.view.running.view.main.free

import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl

// Bind Factory
internal val runningRepoFactory: () -> RunningRepoImpl = RunningRepoImpl.Companion::newInstance
