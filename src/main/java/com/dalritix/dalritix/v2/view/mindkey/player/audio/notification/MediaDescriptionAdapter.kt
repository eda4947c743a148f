/*
 * Supplies the player notification with its title, text, tap intent and artwork, all read from the
 * media controller's current metadata description. getCurrentLargeIcon returns null at first and
 * launches a main-dispatcher coroutine. That coroutine fetches a 144x144 bitmap on the IO
 * dispatcher and hands it to the callback. The URI and bitmap fields cache the result per URI
 * until resetLargeIconData clears them.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio.notification

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.media.session.MediaControllerCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.util.CLog
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaDescriptionAdapter(
  private val context: Context?, private val mediaController: MediaControllerCompat
) : PlayerNotificationManager.MediaDescriptionAdapter {

  /**
   * With a SupervisorJob, a failed artwork load does not cancel the scope, so later loads can
   * still launch.
   */
  private val job: CompletableJob = SupervisorJob()
  private val coroutineScope = CoroutineScope(Dispatchers.Main + job)
  /**
   * Failures in launched loads are logged here instead of crashing.
   */
  private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      CLog.e(exception.toString())
    }
  }

  /**
   * default_art is shown when the model is null, and DATA caches the fetched source data on disk.
   */
  private val requestOptions = RequestOptions().fallback(R.drawable.default_art)
    .diskCacheStrategy(DiskCacheStrategy.DATA)

  var currentIconUri: Uri? = null
  var currentIconBitmap: Bitmap? = null

  override fun getCurrentContentTitle(player: Player): CharSequence {
    return mediaController.metadata.description.title?.toString() ?: ""
  }

  override fun createCurrentContentIntent(player: Player): PendingIntent? {
    return mediaController.sessionActivity
  }

  override fun getCurrentContentText(player: Player): CharSequence {
    return mediaController.metadata.description.subtitle?.toString().orEmpty()
  }

  override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
    // With no icon URI, no artwork is shown and the cache is left unchanged.
    val iconUri = mediaController.metadata.description.iconUri ?: return null
    val currentUri = currentIconUri
    val currentBitmap = currentIconBitmap
    return if (currentUri != iconUri || currentBitmap == null) {
      // Cache the bitmap for the current song so that successive calls to
      // `getCurrentLargeIcon` don't cause the bitmap to be recreated.
      currentIconUri = iconUri
      currentIconBitmap = null
      coroutineScope.launch(exceptionHandler) {
        currentIconBitmap = resolveUriAsBitmap(iconUri)
        // A null result, such as one from a null context, leaves the notification without artwork.
        currentIconBitmap?.let { callback.onBitmap(it) }
      }
      null
    } else {
      currentBitmap
    }
  }

  private suspend fun resolveUriAsBitmap(uri: Uri): Bitmap? {
    return withContext(Dispatchers.IO) {
      // Block on downloading artwork.
      try {
        // submit(144, 144).get() blocks this IO thread until Glide delivers the bitmap.
        context?.let { it ->
          Glide.with(it).applyDefaultRequestOptions(requestOptions).asBitmap().centerCrop()
            .load(uri).submit(144, 144).get()
        }
      } catch (e: Exception) {
        // Any load failure falls back to default_art at the same size, and an exception from this
        // fallback reaches exceptionHandler.
        CLog.e(e.message)
        context?.let { it ->
          Glide.with(it).applyDefaultRequestOptions(requestOptions).asBitmap().centerCrop()
            .load(R.drawable.default_art).submit(144, 144).get()
        }
      }
    }
  }

  /**
   * Clearing both fields makes the next getCurrentLargeIcon call load the artwork again.
   */
  fun resetLargeIconData() {
    currentIconUri = null
    currentIconBitmap = null
  }
}
