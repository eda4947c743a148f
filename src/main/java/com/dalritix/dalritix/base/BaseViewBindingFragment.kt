package com.dalritix.dalritix.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A fragment over a view binding that the subclass makes in setBinding. binding is valid between
 * onCreateView and onDestroyView; bindingInitialized tells whether it is.
 */
abstract class BaseViewBindingFragment<B : ViewBinding> : Fragment() {

    private var _binding: B? = null

    val binding: B
        get() = _binding!!

    val bindingInitialized: Boolean
        get() = _binding != null

    abstract fun setBinding(layoutInflater: LayoutInflater): B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return setBinding(inflater).also { _binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
