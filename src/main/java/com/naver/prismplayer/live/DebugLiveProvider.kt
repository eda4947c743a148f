/*
 * Plays back a scripted status sequence, in which each pair holds a status and how many
 * milliseconds it lasts, counted from start. While resumed, a main-thread timer fires every 500 ms
 * and publishes the entry whose running total first reaches the elapsed time. Past the end of the
 * list it publishes ENDED, and pausing cancels the timer.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.Media
import com.naver.prismplayer.utils.plusAssign
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.LinkedList
import java.util.concurrent.TimeUnit

class DebugLiveProvider(preferredStatusList: List<Pair<LiveStatus, Long>>) : BaseLiveProvider() {
    val lastLiveStatus: LiveStatus
        get() = currentStatus ?: preferredStatusList[0].first

    private val preferredStatusList = LinkedList(preferredStatusList)
    private var startTime = 0L
    private val disposeOnPause = CompositeDisposable()

    override fun onStart(media: Media) {
        // Elapsed time counts from start, not from resume, so time spent paused still moves the
        // script forward.
        startTime = System.currentTimeMillis()
    }

    override fun onResume() {
        disposeOnPause += Observable.interval(0, 500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe {
                    val elapsed = System.currentTimeMillis() - startTime
                    var totalMs = 0L
                    preferredStatusList.forEach {
                        totalMs += it.second
                        // For example, with [(A,1000),(B,5000)] and 3000 ms elapsed, the totals
                        // are 1000 (too small) and then 6000, so B is published; filtering in
                        // publish suppresses the repeats.
                        if (totalMs >= elapsed) {
                            publish(it.first)
                            return@subscribe
                        }
                    }
                    publish(LiveStatus.ENDED)
                }
    }

    override fun onPause() {
        disposeOnPause.clear()
    }

    /**
     * Re-sends the cached status without filtering.
     */
    override fun update() {
        publish()
    }
}
