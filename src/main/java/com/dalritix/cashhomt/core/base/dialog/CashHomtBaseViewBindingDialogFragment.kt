package com.dalritix.cashhomt.core.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

/**
 * The view binding is held only while the view exists, as in CashHomtBindBottomSheetDialogFragment.
 */
abstract class CashHomtBaseViewBindingDialogFragment<B : ViewBinding> : DialogFragment() {

    private var _binding: B? = null
    open val binding: B get() = _binding!!

    abstract fun setBinding(layoutInflater: LayoutInflater): B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = setBinding(layoutInflater)
        return binding.root
    }

    /** Like show, but commits even after the host's state is saved. */
    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
