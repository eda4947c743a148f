package com.dalritix.dalritix.v2.view.running.view.running

import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl

/**
 * [RunningRepoImpl.Companion.newInstance] 를 호출하여 [RunningRepoImpl] 인스턴스를 생성한다.
 *
 * @see [RunningRepoImpl.Companion.newInstance]
 */
internal class RunningRepoFactory: ()->RunningRepoImpl {
    /**
     * Holds no state; every invocation delegates to RunningRepoImpl.newInstance.
     */
    override fun invoke(): RunningRepoImpl = RunningRepoImpl.newInstance()
}
