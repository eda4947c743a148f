/*
 * Decides which image the course detail screen shows by loading the URL into a Bitmap with Glide
 * off the main thread. It then reports either the bitmap with a ratio or a placeholder to the
 * attached view. Coroutines run in this object's own scope on the main dispatcher under one
 * SupervisorJob, and jobCancel ends them all.
 */
package com.dalritix.dalritix.view.teamwalk.map.course

import android.content.Context

import com.bumptech.glide.Glide
import com.dalritix.dalritix.v2.util.CLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TeamWalkCourseDetailPresenter : TeamWalkCourseDetailContract.Presenter, CoroutineScope {
    private var view: TeamWalkCourseDetailContract.View? = null

    override val coroutineContext: CoroutineContext
        get() {
            return job + Dispatchers.Main
        }

    /**
     * coroutineContext reuses this same job, so coroutines launched after jobCancel are cancelled
     * at once.
     */
    private var job: Job = SupervisorJob()
    override fun jobCancel() {
        job.cancel()
    }

    override fun attachView(view: TeamWalkCourseDetailContract.View) {
        this.view = view
    }

    override fun checkCourseImage(ctx: Context, url: String?) {
        // A failure in the fetch, such as a bad URL or a network error, is logged and replaced by
        // the placeholder.
        val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                CLog.e(exception.toString(), exception)
                view?.applyPlaceHolder()
            }

        }

        launch (exceptionHandler) {
            url?.takeIf { it.isNotEmpty() } ?: run {
                view?.applyPlaceHolder()
                return@launch
            }

            // submit().get() blocks until the image is decoded, so it runs on the IO dispatcher.
            // The result comes back to the main dispatcher for the view calls.
            val bitmap = withContext(Dispatchers.IO) {
                return@withContext Glide.with(ctx)
                        .asBitmap()
                        .load(url)
                        .submit()
                        .get()
            }

            // Wide images (height at most 3/4 of the width) keep a 360:240 frame, others are shown square
            val isLandscape = bitmap.height <= bitmap.width * 240 / 320

            // For a 400x300 image, 400*240/320 = 300, so the height passes and the ratio is
            // "360:240". A 400x301 image fails the check and is shown square.
            view?.applyCourseImage(
                bitmap,
                if (isLandscape) "360:240" else "W,1:1"
            )
        }
    }
}
