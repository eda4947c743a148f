/*
 * Uses a ContentProvider as a startup hook. Android creates providers before Application.onCreate,
 * so onCreate installs the default player configuration, activity lifecycle callbacks and the
 * global focus observer without any app code. The provider serves no data: every query and change
 * call returns null or 0.
 */
package com.naver.prismplayer

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.naver.prismplayer.analytics.AnalyticsHelper
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer

class PrismPlayerInstaller : ContentProvider() {
    override fun onCreate(): Boolean {
        // If the context is not an Application, the configuration and lifecycle registration are
        // skipped, but the focus observer is still added.
        context?.applicationContext.let { it as? Application }?.also {
            PrismPlayer.defaultConfiguration =
                    InstalledConfiguration(DefaultConfiguration(it, 0, "default"))

            it.registerActivityLifecycleCallbacks(LifecycleObserver)
        }

        PlayerFocus.addGlobalObserver(AnalyticsHelper)
        return true
    }

    override fun query(
            uri: Uri,
            projection: Array<out String>?,
            selection: String?,
            selectionArgs: Array<out String>?,
            sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
            uri: Uri,
            values: ContentValues?,
            selection: String?,
            selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

}
