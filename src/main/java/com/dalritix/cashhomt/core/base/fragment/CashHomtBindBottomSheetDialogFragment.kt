/*
 * Keeps a bottom sheet's view binding alive only from onCreateView to onDestroyView, and
 * subclasses build it through setBinding.
 */
package com.dalritix.cashhomt.core.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class CashHomtBindBottomSheetDialogFragment<B : ViewBinding> : BottomSheetDialogFragment() {

    private var _binding: B? = null
    /**
     * Throws on access before onCreateView or after onDestroyView, because _binding is null at
     * those times.
     */
    open val binding: B get() = _binding!!

    abstract fun setBinding(layoutInflater: LayoutInflater): B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = setBinding(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
