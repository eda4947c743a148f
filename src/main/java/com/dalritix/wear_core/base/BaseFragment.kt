/*
 * Base fragment that inflates a data-binding layout and calls subclass hooks in view-lifecycle
 * order: initBinding and registerReceiver after view creation, observerLiveData on state restore,
 * unregisterReceiver on view destruction.
 */
package com.dalritix.wear_core.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class BaseFragment<B : ViewDataBinding> : Fragment() {

    lateinit var viewDataBinding: B
    abstract val layoutResource: Int
    abstract fun initBinding()
    abstract fun registerReceiver()
    abstract fun unregisterReceiver()
    abstract fun observerLiveData()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the Fragment framework adds the returned root to the
        // container itself.
        viewDataBinding = DataBindingUtil.inflate<B>(inflater, layoutResource, container, false)
        return viewDataBinding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the view's lifecycle, not the fragment's, so bindings stop observing when the view
        // is destroyed.
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        initBinding()
        registerReceiver()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterReceiver()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs after onViewCreated, so observers see an initialised binding.
        observerLiveData()
    }
}
