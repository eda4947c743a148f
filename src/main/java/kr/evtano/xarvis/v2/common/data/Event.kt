/*
 * Describes a named event with key/value parameters. The constructors are internal, so only this
 * module can create instances.
 */
package kr.evtano.xarvis.v2.common.data

data class Event internal constructor(val eventName: String, val params: List<EventParam>) {

    data class EventParam internal constructor(val key: String, val value: Any)

    companion object {
        const val EVENT_NAME = "eventName"

        const val PARAMS = "params"
    }
}
