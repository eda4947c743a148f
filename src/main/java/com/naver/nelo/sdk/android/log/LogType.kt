package com.naver.nelo.sdk.android.log

/** Kind of a stored log; [value] is what the log database keeps. */
enum class LogType(val value: Int) {
    NORMAL(0),
    CRASH(1)
}
