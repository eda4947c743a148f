/*
 * Holds the string keys and event names for the running screens in one object, each value spelled
 * exactly like its constant name. The constants fall into groups: one bottom-sheet name, EXTRA_
 * keys for flags, page positions, record and GPS data, and plan and goal data, plus names ending
 * in _EVENT. Each is a const val, so the compiler copies the literal text into every use site, and
 * callers match on the string itself rather than on a reference to this object.
 */
package com.dalritix.dalritix.v2.view.running

object RunningConstants {
    /**
     * Spelled the same as its name, like every constant here; keeping value and name equal means
     * two keys can clash only if two names clash.
     */
    const val LOCATION_REASON_BOTTOM_SHEET_SHOWN = "LOCATION_REASON_BOTTOM_SHEET_SHOWN"

    const val EXTRA_IS_START_BTN = "EXTRA_IS_START_BTN"
    const val EXTRA_IS_RUNNING_RESTART = "EXTRA_IS_RUNNING_RESTART"
    const val EXTRA_IS_GOING_TO_RUN = "EXTRA_IS_GOING_TO_RUN"
    const val EXTRA_IS_CHECK_LOCATION = "EXTRA_IS_CHECK_LOCATION"
    const val EXTRA_IS_FORCE_STOP = "EXTRA_IS_FORCE_STOP"
    const val EXTRA_IS_PLAN_AUDIO_MUTE = "EXTRA_IS_PLAN_AUDIO_MUTE"
    const val EXTRA_IS_GOAL_ACHIEVE = "EXTRA_IS_GOAL_ACHIEVE"
    const val EXTRA_IS_FROM_MAIN_TAB = "EXTRA_IS_FROM_MAIN_TAB"

    const val EXTRA_PAGE_INDEX = "EXTRA_PAGE_INDEX"
    const val EXTRA_PAGE_SUB_INDEX = "EXTRA_PAGE_SUB_INDEX"
    const val EXTRA_PAGE_POSITION = "EXTRA_PAGE_POSITION"
    const val EXTRA_TARGET_SCREEN = "EXTRA_TARGET_SCREEN"

    const val EXTRA_RECORD_ID = "EXTRA_RECORD_ID"
    const val EXTRA_REQUEST_CODE = "EXTRA_REQUEST_CODE"
    const val EXTRA_VALIDATION_MESSAGE = "EXTRA_VALIDATION_MESSAGE"
    const val EXTRA_GPS_PROVIDER = "EXTRA_GPS_PROVIDER"
    const val EXTRA_SATELLITE_COUNT = "EXTRA_SATELLITE_COUNT"
    const val EXTRA_RUNNING_MILLISECONDS = "EXTRA_RUNNING_MILLISECONDS"
    const val EXTRA_RUNNING_START = "EXTRA_RUNNING_START"

    const val EXTRA_PLAN_ID = "EXTRA_PLAN_ID"
    const val EXTRA_SUB_PLAN_ID = "EXTRA_SUB_PLAN_ID"
    const val EXTRA_GOAL_ID = "EXTRA_GOAL_ID"
    const val EXTRA_GOAL_TYPE = "EXTRA_GOAL_TYPE"
    const val EXTRA_GOAL_VALUE = "EXTRA_GOAL_VALUE"
    const val EXTRA_GOAL_SEQ = "EXTRA_GOAL_SEQ"
    const val EXTRA_GOAL_MESSAGE = "EXTRA_GOAL_MESSAGE"
    const val EXTRA_ACHIEVE_DATE = "EXTRA_ACHIEVE_DATE"
    const val EXTRA_PUSH_TYPE = "EXTRA_PUSH_TYPE"
    const val EXTRA_PLAN_SECTION_SIZE = "EXTRA_PLAN_SECTION_SIZE"
    const val EXTRA_PLAN_SECTION_IDX = "EXTRA_PLAN_SECTION_IDX"
    const val EXTRA_FINISH_TIMEMILLIS = "EXTRA_FINISH_TIMEMILLIS"

    /**
     * Names ending in _EVENT form their own group apart from the EXTRA_ keys; changing any value
     * here stops it matching text that was already sent or saved under the old value.
     */
    const val RUNNING_TIME_EVENT = "RUNNING_TIME_EVENT"
    const val RUNNING_SATELLITE_CHANGE_EVENT = "RUNNING_SATELLITE_CHANGE_EVENT"
    const val RUNNING_CHECK_LOCATION_EVENT = "RUNNING_CHECK_LOCATION_EVENT"
    const val RUNNING_MOCK_LOCATION_EVENT = "RUNNING_MOCK_LOCATION_EVENT"
    const val RUNNING_ABNORMAL_CASE_EVENT = "RUNNING_ABNORMAL_CASE_EVENT"
    const val RUNNING_START_EVENT = "RUNNING_START_EVENT"
    const val RUNNING_TIME_UNSYNC_EVENT = "RUNNING_TIME_UNSYNC_EVENT"
    const val RUNNING_SERVICE_EXIT_EVENT = "RUNNING_SERVICE_EXIT_EVENT"
    const val RUNNING_RECORD_CREATE_EVENT = "RUNNING_RECORD_CREATE_EVENT"
    const val RUNNING_CHANGE_EVENT = "RUNNING_CHANGE_EVENT"
    const val RUNNING_SECTION_CHANGE_EVENT = "RUNNING_SECTION_CHANGE_EVENT"
    const val RUNNING_RECORD_REFRESH_EVENT = "RUNNING_RECORD_REFRESH_EVENT"
    const val RUNNING_FINISH_EVENT = "RUNNING_FINISH_EVENT"
    const val RUNNING_PAUSE_EVENT = "RUNNING_PAUSE_EVENT"

    const val NETWORK_ERROR_EVENT = "NETWORK_ERROR_EVENT"
}
