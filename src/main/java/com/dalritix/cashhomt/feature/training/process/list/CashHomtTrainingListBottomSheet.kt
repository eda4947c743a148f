/*
 * Shows the training list in a bottom sheet that is sized to full screen height but opens
 * collapsed, with CashHomtTrainingListFragment hosted as a child fragment. The host registers a
 * callback with setOnDismissListener, and it runs after each dismissal. The callback is cleared in
 * onDestroyView, so dismissals after that call nothing.
 */
package com.dalritix.cashhomt.feature.training.process.list

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalritix.cashhomt.core.base.fragment.CashHomtBindBottomSheetDialogFragment
import com.dalritix.cashhomt.databinding.FragmentCashHomtTrainingListBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class CashHomtTrainingListBottomSheet : CashHomtBindBottomSheetDialogFragment<FragmentCashHomtTrainingListBottomSheetBinding>() {

    companion object {
        const val TAG = "CashHomtTrainingListBottomSheet"

        fun newInstance() = CashHomtTrainingListBottomSheet()
    }

    private var onDismissListener: (() -> Unit)? = null

    override fun setBinding(layoutInflater: LayoutInflater): FragmentCashHomtTrainingListBottomSheetBinding {
        return FragmentCashHomtTrainingListBottomSheetBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initFragment()
    }

    override fun onDestroyView() {
        // Drops the host's lambda so the fragment holds no reference to it once its view is gone.
        onDismissListener = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after super, so the dismissal is handled before the host reacts.
        onDismissListener?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to the base dialog when the fragment has no context.
        val ctx = context ?: return super.onCreateDialog(savedInstanceState)
        return BottomSheetDialog(ctx, theme).apply {
            // Adjusts the sheet when the dialog is shown; if the design_bottom_sheet view is not
            // found, the dialog keeps its default height and state.
            setOnShowListener { dialogInterface ->
                val bottomSheet = (dialogInterface as BottomSheetDialog)
                    .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)

                    // 화면 높이 100%로 설정
                    setupFullHeight(bottomSheet)

                    // COLLAPSED 상태로 시작
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        }
    }

    /**
     * [setupFullHeight]
     * 화면 높이의 100%로 설정하는 함수
     */
    private fun setupFullHeight(bottomSheet: View) {
        // Assigning layoutParams back makes the MATCH_PARENT height take effect.
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT // 화면 높이 100%
        bottomSheet.layoutParams = layoutParams
    }

    fun setOnDismissListener(listener: () -> Unit) {
        this.onDismissListener = listener
    }

    /**
     * [initFragment] 초기화
     */
    private fun initFragment() {
        childFragmentManager.beginTransaction().apply {
            // replace is used instead of add, so a repeated call leaves only one list fragment in
            // the container.
            replace(binding.fcvList.id, CashHomtTrainingListFragment.newInstance())
            commit()
        }
    }
}
