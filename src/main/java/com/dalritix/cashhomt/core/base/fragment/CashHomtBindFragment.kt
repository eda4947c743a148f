/*
 * Gives a plain Fragment the same binding lifecycle: setBinding builds the binding in
 * onCreateView, and onDestroyView clears it so the fragment does not keep the destroyed view.
 */
package com.dalritix.cashhomt.core.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class CashHomtBindFragment<VB: ViewBinding> : Fragment() {

    private var _binding: VB? = null
    val binding: VB get() = _binding!!

    abstract fun setBinding(layoutInflater: LayoutInflater): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = setBinding(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        // From here on, binding throws until the next onCreateView.
        _binding = null
        super.onDestroyView()
    }
}
