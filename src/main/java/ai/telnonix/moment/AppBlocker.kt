package ai.telnonix.moment

import android.content.Context

/**
 * What the usage monitor hands each app that came to the foreground through an enabled entry
 * point: BusinessMatchNotifier, which matches the package name to a business's activity.
 */
interface AppBlocker {
    fun block(context: Context, packageName: String)
}
