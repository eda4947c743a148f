/*
 * Stand-in for the Airbridge analytics SDK's goal event (io.airbridge:sdk-android, not served). An
 * analytics event only keeps what it is given; nothing is sent anywhere.
 */
package io.airbridge.statistics.events

open class GoalEvent(val category: String) {
    @set:JvmName("putAction")
    var action: String? = null

    @set:JvmName("putLabel")
    var label: String? = null

    @set:JvmName("putValue")
    var value: Number? = null

    fun setAction(action: String?): GoalEvent = apply { this.action = action }

    fun setLabel(label: String?): GoalEvent = apply { this.label = label }

    fun setValue(value: Number?): GoalEvent = apply { this.value = value }

    override fun toString(): String = "GoalEvent(category=$category, action=$action, label=$label, value=$value)"
}
