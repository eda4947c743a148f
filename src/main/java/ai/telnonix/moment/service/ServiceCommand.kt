/*
 * Declares two commands, START and STOP, in that order.
 */
package ai.telnonix.moment.service

enum class ServiceCommand {
    START,
    STOP,
}
