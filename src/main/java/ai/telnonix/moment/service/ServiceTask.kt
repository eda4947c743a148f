package ai.telnonix.moment.service

import ai.telnonix.moment.ServiceBootstrap
import ai.telnonix.moment.logging.Logger

import android.content.Context

/**
 * Base class for the work run by the foreground service.
 *
 * @property owner ServiceBootstrap instance this task belongs to.
 * @property registry Logger used for reporting.
 */
abstract class ServiceTask(
    protected val owner: ServiceBootstrap,
    protected val registry: Logger
) {
    /**
     * Called when the service starts.
     */
    @Throws(Exception::class)
    open fun start(context: Context) {}

    /**
     * Called when the service is destroyed.
     */
    open fun stop() {}

    /**
     * Returns false unless a subclass overrides it, because the base class keeps no running state
     * of its own.
     */
    open fun isRunning(): Boolean = false
}
