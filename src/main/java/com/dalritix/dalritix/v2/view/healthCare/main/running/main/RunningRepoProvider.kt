/*
 * Returns the running repository from RunningRepoImpl.newInstance() each time it is invoked.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl

/**
 * 러닝 저장소 인스턴스를 만든다.
 */
internal class RunningRepoProvider {
    operator fun invoke(): RunningRepoImpl = RunningRepoImpl.newInstance()
}
