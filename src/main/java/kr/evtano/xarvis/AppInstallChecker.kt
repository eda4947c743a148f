package kr.evtano.xarvis

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Whether an installed app opens the given scheme (for example "someapp://"), asked of the
 * package manager.
 */
object AppInstallChecker {
    fun isInstalled(context: Context, appScheme: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(appScheme))
        return context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
    }
}
