/*
 * Shows the training way content in a full-height bottom sheet dialog by hosting a
 * CashHomtTrainingWayFragment in a child container. The binding exists only between onCreateView
 * and onDestroyView, and onViewCreated inserts the child fragment. When the dialog shows, the
 * sheet view is stretched to its parent's height and set to the collapsed state. onStart stretches
 * the view's parent the same way. A caller can register a callback that runs on dismissal, until
 * the view is destroyed.
 */
package com.dalritix.cashhomt.feature.training.process.way

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalritix.cashhomt.databinding.FragmentCashHomtTrainingWayBottomsheetBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CashHomtTrainingWayBottomSheet : BottomSheetDialogFragment() {
    private var _binding: FragmentCashHomtTrainingWayBottomsheetBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding: FragmentCashHomtTrainingWayBottomsheetBinding
        get() = _binding!!

    private var onDismissListener: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentCashHomtTrainingWayBottomsheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initFragment()
    }

    override fun onStart() {
        super.onStart()
        // If there is no view, or its parent is not a ViewGroup, the height is left unchanged.
        val bottomSheet = view?.parent as? ViewGroup ?: return
        bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onDestroyView() {
        // Both references are dropped before the base teardown, so the fragment holds neither the
        // view nor the caller's callback afterwards.
        _binding = null
        onDismissListener = null
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a context the default dialog is returned, so the show listener below is never
        // installed.
        val context = context ?: return super.onCreateDialog(savedInstanceState)
        val dialog = BottomSheetDialog(context, theme)
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                    ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(bottomSheet)
            setupFullHeight(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base handling on each dismissal while a listener is set.
        onDismissListener?.invoke()
    }

    fun setOnDismissListener(listener: () -> Unit) {
        onDismissListener = listener
    }

    private fun initFragment() {
        val transaction = childFragmentManager.beginTransaction()
        // Uses replace rather than add, so recreating the view leaves one child fragment in the
        // container instead of stacking copies.
        transaction.replace(
            binding.fcvWay.id,
            CashHomtTrainingWayFragment.newInstance(),
        )
        transaction.commit()
    }

    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    companion object {
        fun newInstance(): CashHomtTrainingWayBottomSheet = CashHomtTrainingWayBottomSheet()
    }
}
