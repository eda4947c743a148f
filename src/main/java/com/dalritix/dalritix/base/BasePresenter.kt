/*
 * Gives presenters a coroutine scope tied to their view. The public constructors take an activity,
 * fragment or dialog fragment, store it as the view and borrow its lifecycle scope.
 * coroutineContext combines that scope with the chosen dispatcher and a logging exception handler.
 * Coroutines launched from the presenter thus stop with the host lifecycle. A presenter without a
 * lifecycle scope falls back to its own job, which clearJob cancels.
 */
package com.dalritix.dalritix.base

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.v2.util.CLog
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

open class BasePresenter<out V>: CoroutineScope {
    open val job: CompletableJob = Job()
    open val exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable -> CLog.e("BasePresenter", throwable) }
    private var dispatcher: CoroutineDispatcher = Dispatchers.IO
    val view : V?
    private var lifecycleCoroutineScope: CoroutineScope? = null

    private constructor(view: V? = null, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        this.view = view
        this.dispatcher = dispatcher
    }

    constructor(activity : AppCompatActivity, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        this.view = activity as V
        this.lifecycleCoroutineScope = activity.lifecycleScope
        this.dispatcher = dispatcher
    }

    constructor(fragment : Fragment, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        this.view = fragment as V
        this.lifecycleCoroutineScope = fragment.lifecycleScope
        this.dispatcher = dispatcher
    }

    constructor(dialogFragment : DialogFragment, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        this.view = dialogFragment as V
        this.lifecycleCoroutineScope = dialogFragment.lifecycleScope
        this.dispatcher = dispatcher
    }

    fun clearJob(){
        job.cancel()
    }
    override val coroutineContext: CoroutineContext
        get() {
            // Rebuilt on each access. The dispatcher added afterwards replaces the lifecycle
            // scope's own dispatcher, so with the default a launch runs on IO yet is still
            // cancelled when the host is destroyed.
            return (if(lifecycleCoroutineScope != null) lifecycleCoroutineScope!!.coroutineContext else job) + dispatcher + exceptionHandler
        }
}
