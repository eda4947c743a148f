package com.dalritix.dalritix.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * ViewBinding 기반 Base Fragment: the subclass makes its binding in setBinding; its root is the
 * fragment's view.
 */
abstract class BaseViewBindingFragment<B : ViewBinding> : Fragment() {
    lateinit var binding: B

    /** The binding is made and the fragment's view still stands. */
    val bindingInitialized: Boolean
        get() = this::binding.isInitialized && view != null

    abstract fun setBinding(layoutInflater: LayoutInflater): B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = setBinding(inflater)
        return binding.root
    }
}
