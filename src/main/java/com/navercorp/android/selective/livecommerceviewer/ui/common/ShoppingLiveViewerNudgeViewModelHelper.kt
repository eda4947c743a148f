/*
 * Decides when a nudge animation should play. The first time nudgeVisibility reports View.VISIBLE,
 * a coroutine waits 30 seconds and then sets playNudgeAnim to true. A drawer slide during that
 * wait cancels it and sets playNudgeAnim to false. stopNudge cancels the wait and resets state, so
 * a later VISIBLE starts a new wait. The helper also stores a category id for observers.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ShoppingLiveViewerNudgeViewModelHelper(
    private val viewModelScope: CoroutineScope,
    private val nudgeVisibility: LiveData<Int>,
) {
    private val drawerSlidedSource: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Repeated setDrawerSlided calls with the same value reach the mediator only once.
     */
    private val drawerSlided: LiveData<Boolean> = drawerSlidedSource.distinctUntilChanged()

    /**
     * Cleared only by stopNudge. After a drawer slide cancels the wait, later VISIBLE values start
     * no new timer until stopNudge runs.
     */
    private var isNudgeActive: Boolean = false
    private val nudgeAnimMediator = MediatorLiveData<Boolean>()
    val playNudgeAnim: LiveData<Boolean> = nudgeAnimMediator

    private var job: Job? = null

    init {
        initIsPlayNudgeAnim()
    }

    /**
     * Mediator sources fire only while playNudgeAnim has an active observer, so no timer starts
     * before something observes it.
     */
    private fun initIsPlayNudgeAnim() {
        nudgeAnimMediator.addSource(nudgeVisibility) { nudgeVisibility ->
            if (nudgeVisibility == View.VISIBLE) {
                if (!isNudgeActive) {
                    isNudgeActive = true
                    job = viewModelScope.launch {
                        val DELAY_TIME = 30000L
                        delay(DELAY_TIME)
                        postNudgeAnim(true)
                    }
                }
            }
        }

        nudgeAnimMediator.addSource(drawerSlided) { isDrawerSlided ->
            if (isDrawerSlided) {
                // Only a pending wait is cancelled. Once the delay has finished the job is
                // inactive, so a slide leaves an already posted true in place.
                if (job?.isActive == true) {
                    cancelNudgeJob()
                    postNudgeAnim(false)
                }
            }
        }
    }

    private fun cancelNudgeJob() {
        job?.cancel()
        job = null
    }

    fun stopNudge() {
        cancelNudgeJob()
        isNudgeActive = false
        postNudgeAnim(false)
    }

    private fun postDrawerSlided(value: Boolean) {
        drawerSlidedSource.value = value
    }

    /**
     * Uses setValue, so callers must be on the main thread.
     */
    private fun postNudgeAnim(value: Boolean) {
        nudgeAnimMediator.value = value
    }

    fun getDrawerSlided(): LiveData<Boolean> {
        return drawerSlided
    }

    fun setDrawerSlided(isDrawerSlided: Boolean) {
        postDrawerSlided(isDrawerSlided)
    }

    private val categoryIdSource: MutableLiveData<String?> = MutableLiveData()
    val categoryId: LiveData<String?> = categoryIdSource

    /**
     * Calling this with no argument clears the category to null.
     */
    fun setCategoryId(categoryId: String? = null) {
        categoryIdSource.value = categoryId
    }
}
