/*
 * Base fragment that builds its view through data binding. onCreateView inflates layoutId into
 * binding, ties the binding to the view lifecycle and returns its root. onViewCreated then calls
 * the subclass's initView, so initView can already use binding.
 */
package com.dalritix.dalritix.v2.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class BindFragment<B : ViewDataBinding> : Fragment() {

    /**
     * Assigned again on each onCreateView. Reading it before the first one throws, so callbacks
     * that may run without a view should check bindingInitialized first.
     */
    lateinit var binding: B

    abstract val layoutId: Int

    /**
     * This is false before onCreateView has run and after the view is destroyed.
     */
    val bindingInitialized: Boolean
        get() = ::binding.isInitialized && view != null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // With the view lifecycle as owner, LiveData used in the layout stops updating once the
        // view is destroyed, even while the fragment itself lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs only when a subclass overriding onViewCreated calls super.
        initView()
    }

    abstract fun initView()
}
