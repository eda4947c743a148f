/*
 * Base for data-bound fragments that own a view model. After BindFragment has run initView,
 * onViewCreated makes this fragment the view model's click listener, calls observeViewEvent with
 * the view lifecycle owner, and then calls initObserve. Each view event goes through the shared
 * onViewEvent handling before the subclass's handleViewEvent.
 */
package com.dalritix.dalritix.v2.base.fragment

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.dalritix.dalritix.v2.base.BaseProgress
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel

abstract class BindViewModelFragment<B : ViewDataBinding, VM : BaseViewModel> : BindFragment<B>(), ViewModel<VM>,
    View.OnClickListener {

    // the loading view is the host activity's
    override val showLoadingView: (() -> Unit)? = { (activity as? BaseProgress)?.showLoadingView() }
    /**
     * When the host activity does not implement BaseProgress, the safe cast gives null and both
     * lambdas do nothing.
     */
    override val hideLoadingView: (() -> Unit)? = { (activity as? BaseProgress)?.hideLoadingView() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.clickListener = this
        observeViewEvent(viewLifecycleOwner)
        initObserve()
    }

    override fun onViewEvent(event: Any) {
        super.onViewEvent(event)
        handleViewEvent(event)
    }

    open fun initObserve() {
    }

    open fun handleViewEvent(event: Any) {
    }

    /**
     * Empty by default. Subclasses override it to act on clicks, since this fragment is set as the
     * view model's clickListener.
     */
    override fun onClick(v: View?) {
    }
}
