/*
 * Inflates the subclass's layoutId with data binding in onCreateView and ties the binding's
 * lifecycle to the fragment's view lifecycle.
 */
package com.dalritix.dalritix.v2.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BindBottomSheet<B : ViewDataBinding> : BottomSheetDialogFragment() {

    /**
     * lateinit, so reading binding before onCreateView has run throws an exception.
     */
    lateinit var binding: B

    abstract val layoutId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
