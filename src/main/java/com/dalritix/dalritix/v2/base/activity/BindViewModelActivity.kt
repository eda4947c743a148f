/*
 * Connects a data-binding activity to its view model. After the binding and initView are ready, it
 * hands the view model this activity as click listener and progress host, starts observing view
 * events, then calls initObserve.
 */
package com.dalritix.dalritix.v2.base.activity

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel

abstract class BindViewModelActivity<B : ViewDataBinding, VM : BaseViewModel> : BindActivity<B>(), ViewModel<VM>, View.OnClickListener {

    /**
     * These lambdas route the view model's loading requests to BaseActivity's overlay.
     */
    override val showLoadingView: (() -> Unit)? = { showLoadingView() }
    override val hideLoadingView: (() -> Unit)? = { hideLoadingView() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        attachClickListener()
        attachBaseProgress()
        observeViewEvent(this)
        initObserve()
    }

    private fun attachClickListener() {
        viewModel.clickListener = this
    }

    private fun attachBaseProgress() {
        viewModel.baseProgress = this
    }

    open fun initObserve() {
    }

    override fun onClick(v: View?) {
    }

}
