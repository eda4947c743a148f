package com.dalritix.dalritix.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

/**
 * ViewBinding 기반 Base DialogFragment: the subclass makes its binding in setBinding and sets its
 * views up in onCreateView on the binding; setLayoutFullScreen lets it size the dialog's window
 * once the window is shown.
 */
abstract class BaseViewBindingDialogFragment<B : ViewBinding> : DialogFragment() {
    lateinit var binding: B

    /** The binding is made and the dialog's view still stands. */
    val bindingInitialized: Boolean
        get() = this::binding.isInitialized && view != null

    abstract fun setBinding(layoutInflater: LayoutInflater): B

    open fun B.onCreateView(view: View) {}

    open fun setLayoutFullScreen() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = setBinding(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.onCreateView(view)
    }

    /** show() that still adds the dialog after the host's state was saved. */
    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }

    /** Sizes the dialog's window: the screen's width less horizontalPadding on each side, and height tall. */
    fun initDialogViewPadding(horizontalPadding: Int, height: Int) {
        dialog?.window?.setLayout(resources.displayMetrics.widthPixels - horizontalPadding * 2, height)
    }

    override fun onStart() {
        super.onStart()
        setLayoutFullScreen()
    }
}
