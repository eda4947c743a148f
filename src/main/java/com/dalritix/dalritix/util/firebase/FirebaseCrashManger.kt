/*
 * Static helpers that write tagged breadcrumb logs and non-fatal exceptions to Crashlytics. The
 * Tag enum limits log prefixes to a fixed set.
 */
package com.dalritix.dalritix.util.firebase

import com.google.firebase.crashlytics.FirebaseCrashlytics

class FirebaseCrashManger
{
    enum class Tag
    {
        BANNERFRAGMENT,
        START_MAIN,
        SHOW_WHEN_LOCKED,
    }

    companion object
    {
        fun log(tag: Tag, message: String)
        {
            val fa = FirebaseCrashlytics.getInstance()
            // Tag START_MAIN with message "ok" is logged as "[START_MAIN] ok".
            fa.log("[${tag.name}] $message")
        }

        fun record(throwable: Throwable)
        {
            val fa = FirebaseCrashlytics.getInstance()
            fa.recordException(throwable)
        }
    }
}
