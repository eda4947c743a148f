/*
 * Callbacks from plan lists; only onScroll must be implemented, and the others do nothing.
 */
package com.dalritix.dalritix.v2.view.running.view.plan.list

interface SubPlanEventListener {

    fun toast(message: String) {}

    fun onScroll(position: Int)

    fun onExpand(position: Int) {}

    fun onCollapse(isAllCollapse: Boolean) {}
}
