/*
 * Hosts a bottom sheet dialog whose base layout has a frame that receives the view returned by
 * addCustomView() and a bottom button below it. onViewCreated inserts that view, wires the button,
 * and arranges for the sheet to dismiss itself when its view lifecycle ends. The click, dismiss
 * and cancel listener properties are set by callers and cleared after a dismiss or cancel. show()
 * adds the fragment only when no fragment with that tag is already registered.
 */
package com.dalritix.dalritix.dialog.bottomSheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.BottomSheetBaseBinding
import com.dalritix.dalritix.v2.util.CLog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 기본 바텀시트 ( bottom_sheet_base.xml )
 * addCustomView() 으로 뷰 지정
 */
abstract class BaseBottomSheet : BottomSheetDialogFragment() {
    /**
     * Holds the base layout only between onCreateView and onDestroyView; the binding getter throws
     * outside that window, so every method that reads it needs a live view.
     */
    private var _binding: BottomSheetBaseBinding? = null
    private val binding get() = _binding!!
    /**
     * Called only while the bottom button is enabled, and reset to null on dismiss.
     */
    var onClickBottomButtonListener :(() -> Unit)? = null
    var onDismissListener :(() -> Unit)? = null
    var onCancelListener :(() -> Unit)? = null
    /**
     * Set by enableBottomBotton; a disabled button keeps its click listener but ignores taps.
     */
    private var isBottomButtonEnable = true

    abstract fun addCustomView() : View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be applied here because setStyle only takes effect if it runs before
        // the dialog is built.
        setStyle(STYLE_NORMAL, R.style.bottomSheetDialogTransparent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        return bottomSheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BottomSheetBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run after onCreateView, because it reads binding.flBlock.
        initView()
        initClickListener()
        initAutoCleared()
    }

    fun enableBottomBotton(enable: Boolean) {
        isBottomButtonEnable = enable
        // Only the background color shows the state; the view's own enabled flag is left
        // unchanged.
        binding.tvBottomButton.setBackgroundColor(DalriTixApp.color(if (enable) R.color.c_5e5050 else R.color.c_d8d8d8))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; setButtonText, enableBottomBotton and
        // bottomButtonVisibility throw if called after this.
        _binding = null
    }
    /**
     * 화면 파괴시 safeDismissAllowingStateLoss 호출을 위한 코드
     */
    private fun initAutoCleared() {
        // Registered from onViewCreated, after the fragment is already created, so the lifecycle
        // replays onCreate to this observer at once.
        lifecycle.addObserver( object : DefaultLifecycleObserver {
            override fun onCreate( owner : LifecycleOwner) {
                // Each new view lifecycle owner gets its own observer, so the sheet dismisses
                // itself whenever that view is destroyed.
                viewLifecycleOwnerLiveData.observe(this@BaseBottomSheet) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver( object: DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            CLog.e("BottomSheetDialog onDestroy, auto cleared ( dismiss )")
                            safeDismissAllowingStateLoss()
                        }
                    })
                }
            }
        })
    }
    /**
     * isAdded 확인 후 dismiss
     */
    fun safeDismissAllowingStateLoss() {
        // The isAdded check skips dismissing when no manager holds the fragment; any exception is
        // logged instead of being propagated.
        try {
            if (isAdded) {
                dismissAllowingStateLoss()
            }
        } catch (e: Exception) {
            CLog.e("dismissAllowingStateLoss, dialogFragment is Not Added")
        }
    }

    private fun initView() {
        val block: FrameLayout = binding.flBlock
        val customView: View = addCustomView()
        // A view can have only one parent, so a view still attached elsewhere, such as a lazily
        // kept root from an earlier view, is detached before it is added.
        val parent = customView.parent
        if (parent is ViewGroup) {
            val group: ViewGroup = parent
            group.removeView(customView)
        }
        block.addView(customView)
    }

    private fun initClickListener() {
        binding.tvBottomButton.setOnClickListener {
            if (isBottomButtonEnable && null != onClickBottomButtonListener) {
                onClickBottomButtonListener?.invoke()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener runs once; it and the click listener are then cleared, so later dismiss
        // events do not call them again.
        onDismissListener?.invoke()
        clearDismissListener()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelListener?.invoke()
        clearCancelListener()
    }

    fun setButtonText(text: String) {
        binding.tvBottomButton.text = text
    }

    fun clearListener() {
        clearCancelListener()
        clearDismissListener()
    }

    private fun clearDismissListener() {
        // Also clears the bottom button listener, not just the dismiss listener.
        onClickBottomButtonListener = null
        onDismissListener = null
    }

    private fun clearCancelListener() {
        onCancelListener = null
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val transaction: FragmentTransaction = manager.beginTransaction()
        val prevFragment: Fragment? = manager.findFragmentByTag(tag)
        if (prevFragment == null) {
            // A fragment already registered under this tag blocks a second add;
            // commitAllowingStateLoss lets the add go through even after state has been saved.
            transaction.add(this, tag).commitAllowingStateLoss()
        }
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE.
     */
    open fun bottomButtonVisibility(visibility: Int) {
        binding.tvBottomButton.visibility = visibility
    }
}
