package ai.telnonix.moment.e

import ai.telnonix.moment.AppBlocker
import ai.telnonix.moment.ServiceBootstrap
import ai.telnonix.moment.logging.Logger
import ai.telnonix.moment.service.ServiceTask

/**
 * A service task that watches what the user opens and hands each app to the blocker.
 */
abstract class BaseMonitor(
    protected val blocker: AppBlocker,
    protected val errorReporter: Logger,
) : ServiceTask(ServiceBootstrap, errorReporter) {
    protected val reporter: Logger
        get() = registry
}
