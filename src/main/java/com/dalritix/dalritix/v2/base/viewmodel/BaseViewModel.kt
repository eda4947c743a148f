/*
 * Base class for view models that sends one-shot events to the view through LiveData and launches
 * coroutines in a viewModelScope with a shared exception handler. The launch helpers add
 * exceptionHandler to the dispatcher, so an uncaught failure reaches ViewModelExceptionHandler,
 * which posts an error code back through postViewEvent. The view sets the click and progress
 * callbacks, and onCleared drops them.
 */
package com.dalritix.dalritix.v2.base.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalritix.dalritix.v2.base.BaseProgress
import com.dalritix.dalritix.v2.util.livedata.Event
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {

    var clickListener: View.OnClickListener? = null
    var baseProgress: BaseProgress? = null
    private val _viewEvent = MutableLiveData<Event<Any>>()
    val viewEvent: LiveData<Event<Any>> get() = _viewEvent

    /**
     * It is built during base-class construction with this view model, and it is keyed by
     * CoroutineExceptionHandler's key, so adding it to a context replaces any handler already
     * there.
     */
    open val exceptionHandler: CoroutineExceptionHandler = ViewModelExceptionHandler(CoroutineExceptionHandler, this)

    @Deprecated("Recommendation to use method added as exceptionHandler argument")
    fun ViewModel.launch(
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
        block: suspend CoroutineScope.() -> Unit,
    ) {
        viewModelScope.launch(context = dispatcher + exceptionHandler, block = block)
    }

    /**
     * Runs in the receiver's viewModelScope, so the job is cancelled when that view model is
     * cleared. The returned Job lets callers cancel or join it, and with CoroutineStart.LAZY it
     * waits until started.
     */
    fun ViewModel.launch(
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        exceptionHandler: CoroutineExceptionHandler = this@BaseViewModel.exceptionHandler,
        block: suspend CoroutineScope.() -> Unit,
    ): Job {
        return viewModelScope.launch(context = dispatcher + exceptionHandler, start = start, block = block)
    }

    @Deprecated("Recommendation to use method added as exceptionHandler argument")
    fun ViewModel.applyLaunch(
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = viewModelScope.launch(context = dispatcher + exceptionHandler, block = block)

    fun viewEvent(content: Any) {
        // setValue must run on the main thread; use postViewEvent from other threads.
        _viewEvent.value = Event(content)
    }

    fun postViewEvent(content: Any) {
        // If several posts arrive before the main thread runs, LiveData delivers only the latest
        // one.
        _viewEvent.postValue(Event(content))
    }

    fun onClick(v: View?) {
        clickListener?.onClick(v)
    }

    fun showLoadingView() {
        baseProgress?.showLoadingView()
    }

    fun hideLoadingView() {
        baseProgress?.hideLoadingView()
    }

    /**
     * Clearing these references means a cleared view model no longer holds the view's listener or
     * progress object.
     */
    override fun onCleared() {
        super.onCleared()
        clickListener = null
        baseProgress = null
    }

    /**
     * Codes sent as event payloads; ViewModel.onViewEvent reacts to the loading and exception
     * codes.
     */
    companion object {
        const val RESULT_GET_LIST = 200
        const val RESULT_ADD_ITEM = 201
        const val RESULT_REMOVE_ITEM = 202
        const val RESULT_UPDATE_ITEM = 203
        const val RESULT_UPDATE_LIST = 204
        const val RESULT_EMPTY = 300
        const val EVENT_SHOW_LOADING_VIEW = 1000
        const val EVENT_HIDE_LOADING_VIEW = 2000

        const val EVENT_COROUTINE_EXCEPTION = 400
        const val EVENT_SOCKET_EXCEPTION = 401
        const val EVENT_HTTP_EXCEPTION = 402
        const val EVENT_UNKNOWN_HOST_EXCEPTION = 403
    }
}
