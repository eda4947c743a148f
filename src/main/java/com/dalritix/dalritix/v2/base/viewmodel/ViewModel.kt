/*
 * Lets a view observe its BaseViewModel's one-shot events and drive a loading indicator.
 * observeViewEvent forwards each event to onViewEvent, which shows the loader on the show code and
 * hides it on the hide code or any error code.
 */
package com.dalritix.dalritix.v2.base.viewmodel

import androidx.lifecycle.LifecycleOwner
import com.dalritix.dalritix.v2.util.livedata.EventObserver

interface ViewModel<out VM : BaseViewModel> {
    val viewModel: VM
    val showLoadingView: (() -> Unit)?
    val hideLoadingView: (() -> Unit)?

    fun observeViewEvent(lifecycleOwner: LifecycleOwner) {
        viewModel.viewEvent.observe(lifecycleOwner, EventObserver(::onViewEvent))
    }

    fun onViewEvent(event: Any) {
        // Any other payload matches no branch and is ignored unless an implementer overrides this.
        when (event) {
            BaseViewModel.EVENT_SHOW_LOADING_VIEW -> showLoadingView?.invoke()
            BaseViewModel.EVENT_HIDE_LOADING_VIEW,
            BaseViewModel.EVENT_SOCKET_EXCEPTION,
            BaseViewModel.EVENT_HTTP_EXCEPTION,
            BaseViewModel.EVENT_UNKNOWN_HOST_EXCEPTION,
            BaseViewModel.EVENT_COROUTINE_EXCEPTION -> hideLoadingView?.invoke()
        }
    }
}
