/*
 * Shows a dialog whose content is an inflated XML layout, configured by a layout id, a cancel flag
 * and a Parcelable bind action kept in the arguments bundle. The lifecycle order matters: onCreate
 * reads the arguments and publishes the shared dismissAction, and then onCreateDialog inflates the
 * layout and builds the Dialog. After that, onCreateView returns the view already inflated, and
 * onViewCreated hands it to the bind action before styling the window. Each dismiss path goes
 * through dismissAllowingStateLoss.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getParcelableCompat
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hideKeyboard
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import kotlinx.parcelize.Parcelize

/**
 * XML 레이아웃을 그대로 표시하는 다이얼로그 구현
 *
 * 사용 예시
 *
 * CustomAlertDialog.newInstance(layoutId, enableCancel, object : CustomAlertDialog.ViewCreateAction() {
 *     override fun bindView(dialogView: View, dialog: DialogFragment) {
 *         dialog.dismiss()
 *     }
 * }).showAllowingStateLoss(supportFragmentManager, tag)
 */
@Deprecated("제거 예정")
class CustomAlertDialog : DialogFragment() {

    companion object {

        private const val LAYOUT_RES_ID_KEY = "layoutResId"
        private const val ENABLE_CANCEL_KEY = "enableCancel"
        private const val VIEW_CREATE_ACTION_KEY = "viewCreateAction"

        /**
         * Holds one action for the whole class. Each onCreate overwrites it, and an instance's
         * onDestroy sets it to null only if it still holds that instance's action.
         */
        var dismissAction:( () -> Unit )? = null
            private set

        fun newInstance(
            @LayoutRes layoutResId: Int,
            enableCancel: Boolean = false,
            viewCreateAction: ViewCreateAction,
        ): CustomAlertDialog {
            return CustomAlertDialog()
                .apply {
                    arguments = Bundle().apply {
                        putInt(LAYOUT_RES_ID_KEY, layoutResId)
                        putBoolean(ENABLE_CANCEL_KEY, enableCancel)
                        // Kept in the bundle so that the values come back when the fragment is
                        // recreated from saved state.
                        putParcelable(VIEW_CREATE_ACTION_KEY, viewCreateAction)
                    }
                }
        }
    }

    @Parcelize
    open class ViewCreateAction : Parcelable {

        open fun bindView(dialogView: View, dialog: DialogFragment) {
            // override
        }
    }

    /**
     * Stays -1 until readArguments runs in onCreate.
     */
    private var layoutResId: Int = -1
    lateinit var dialogView: View
    private var enableCancel: Boolean = false
    private lateinit var viewCreateAction: ViewCreateAction

    private val TAG = CustomAlertDialog::class.java.simpleName

    /**
     * Created once per instance so that onDestroy can compare it by identity; a new lambda on each
     * use would never match.
     */
    private val ownDismissAction: () -> Unit = { dismiss() }


    private fun applyWindowStyle() {
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog?.context?.let { context ->
            dialog?.window?.statusBarColor = ContextCompat.getColor(context, R.color.color_transparency)
        }
    }

    private fun readArguments() {
        // getInt gives 0 for a missing key, so the early return only happens when the whole bundle
        // is null.
        layoutResId = arguments?.getInt(LAYOUT_RES_ID_KEY) ?: return
        enableCancel = arguments?.getBoolean(ENABLE_CANCEL_KEY) ?: return
        // The action must be present, because onViewCreated reads this lateinit field without
        // checking it.
        arguments?.getParcelableCompat(VIEW_CREATE_ACTION_KEY, ViewCreateAction::class.java)?.let {
            viewCreateAction = it
        }
    }

    /**
     * Reflects the fragment flag set from enableCancel in onCreateDialog.
     */
    fun isNotCancelable(): Boolean = !isCancelable

    override fun dismiss() {
        // Avoids the IllegalStateException that a normal dismiss throws once the state has been
        // saved.
        dismissAllowingStateLoss()
    }

    override fun getTheme(): Int = R.style.ShoppingLiveViewerDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()

        // The last dialog created wins, so the shared action always dismisses the newest instance.
        dismissAction = ownDismissAction
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Here `context` is the fragment's context, because the local val below is not declared
        // yet. The cast needs the layout root to be a ViewGroup.
        dialogView = LayoutInflater.from(context).inflate(layoutResId, null) as ViewGroup
        val context = requireContext()

        return object : Dialog(context, theme) {
            // Dialog.onTouchEvent only sees touches that no view in the window handled, such as
            // touches outside the content.
            override fun onTouchEvent(event: MotionEvent): Boolean {
                // 키보드 제거 처리
                dialogView.hideKeyboard()
                return super.onTouchEvent(event)
            }
        }.apply {
            setCancelable(enableCancel)
            setCanceledOnTouchOutside(enableCancel)
            // Sets the fragment flag as well as the dialog's own, because isNotCancelable and the
            // back handling read the fragment flag.
            this@CustomAlertDialog.setCancelable(enableCancel)
            setOnKeyListener(::handleKeyEvent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return dialogView
    }

    override fun onDestroy() {
        // The identity check keeps an older instance's destroy from clearing the action that a
        // newer dialog installed.
        if (dismissAction === ownDismissAction) {
            dismissAction = null
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bind action runs before the window styling, on the view that onCreateDialog
        // inflated.
        viewCreateAction.bindView(dialogView, this)
        applyWindowStyle()
    }

    private fun handleKeyEvent(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (!isNotCancelable()) {
                    this@CustomAlertDialog.dismissAllowingStateLoss()
                }
                // Back is consumed even when the dialog is not cancelable, so it never reaches the
                // dialog's default handling.
                true
            }
            else -> false
        }
    }

    fun showAllowingStateLoss(fragmentManager: FragmentManager, tag: String = TAG) {
        try {
            // Failures are logged and swallowed, so the caller gets no sign that the dialog did
            // not appear.
            fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } catch (e: Throwable) {
            Logger.d(TAG, "dialog.show() error => ", e)
        }
    }
}
