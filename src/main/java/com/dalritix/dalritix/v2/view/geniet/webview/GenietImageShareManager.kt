/*
 * Handles share and download requests for a web image from the option string. It downloads the
 * image with ImageDownloader, then opens a system chooser, opens a chooser limited to Instagram,
 * or just notifies the caller. Work starts on the IO dispatcher of the given lifecycle scope, and
 * only the not-installed toast moves to the main thread. An option that matches none of the three
 * constants does nothing.
 */
package com.dalritix.dalritix.v2.view.geniet.webview

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleCoroutineScope
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.util.ImageDownloader
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.CLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GenietImageShareManager(val context: Context) {
    /**
     * Called for the download option as soon as the downloader calls back, whether or not the
     * returned uri is null.
     */
    interface OnImageDownloader {
        fun onImageDownloadSuccess()
    }

    companion object {
        /**
         * These values are compared against the option argument, and SHARE_TYPE is the MIME type
         * set on every send intent.
         */
        private const val SHARE_SYSTEM = "system"
        private const val SHARE_INSTAGRAM = "instagram"
        private const val SHARE_DOWNLOAD = "download"
        private const val SHARE_TYPE = "image/*"
    }

    fun shareImageLinkAction(url: String, option: String, lifecycleScope: LifecycleCoroutineScope, listener: OnImageDownloader) {
        lifecycleScope.launch(Dispatchers.IO) {
            when (option) {
                SHARE_SYSTEM -> {
                    ImageDownloader(context) { uri ->
                        uri?.let {
                            val shareIntent = Intent(Intent.ACTION_SEND)
                            shareIntent.type = SHARE_TYPE
                            shareIntent.putExtra(Intent.EXTRA_STREAM, it)
                            startShareIntent(shareIntent)
                        }
                    }.execute(url)
                }
                SHARE_INSTAGRAM -> {
                    if (Utils.isInstalledApp(context, "com.instagram.android")) {
                        ImageDownloader(DalriTixApp.getGlobalApplicationContext(), { uri ->
                            uri?.let {
                                val shareIntent = Intent(Intent.ACTION_SEND)
                                shareIntent.type = SHARE_TYPE
                                shareIntent.putExtra(Intent.EXTRA_STREAM, it)
                                shareIntent.setPackage("com.instagram.android")
                                startShareIntent(shareIntent)
                            }
                        }).execute(url)
                    } else {
                        // Toasts must be shown on the main thread, so this branch leaves the IO
                        // dispatcher before showing the not-installed message.
                        withContext(Dispatchers.Main) {
                            showNotInstallToast(DalriTixApp.string(R.string.share_install_instagram))
                        }
                    }
                }
                SHARE_DOWNLOAD -> {
                    ImageDownloader(context, { uri ->
                        CLog.d("downloadPath -> ${uri?.path}")
                        listener.onImageDownloadSuccess()
                    }).execute(url)
                }
            }
        }
    }

    private fun startShareIntent(intent: Intent) {
        // Wrapping the intent in createChooser makes the system show a picker titled with the
        // share string, rather than reusing a default app.
        context.startActivity(Intent.createChooser(intent, DalriTixApp.string(R.string.share)))
    }

    private fun showNotInstallToast(text: String?) {
        text?.toToast(context)
    }
}
