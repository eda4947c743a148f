/*
 * Lists the reasons a run can end, with NONE as the value for no reason.
 */
package com.dalritix.dalritix.v2.view.running.base

enum class Stop {
    NONE,
    PLAN_FINISH,
    TIME_OUT,
    MAXIMUM_TIME_OUT,
    MAXIMUM_DISTANCE_OUT,
    DISTANCE_GOAL_FINISHED,
    PERMISSION_DENIED,
    AUTO_TIME_DISABLE,
    FAKE_GPS
}
