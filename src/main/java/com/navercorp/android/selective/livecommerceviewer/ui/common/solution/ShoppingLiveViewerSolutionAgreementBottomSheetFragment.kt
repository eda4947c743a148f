/*
 * Shows an agreement request in a bottom sheet. showAgreement stores the request info and shows
 * the sheet under a fixed tag. Once the view is created, the first child of the content area is
 * bound, and a view controller is built from that binding and the stored request info. The binding
 * exists only from onViewCreated until onDestroyView.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.solution

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.solution.ShoppingLiveViewerSolutionAgreementRequestInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerSolutionAgreementBinding
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBottomSheetFragment

/**
 * [솔루션 동의 BottomSheet]
 */
internal class ShoppingLiveViewerSolutionAgreementBottomSheetFragment :
    ShoppingLiveViewerBottomSheetFragment() {

    companion object {
        private const val TAG =
            "ShoppingLiveViewerSolutionAgreementBottomSheetFragment"
    }

    override val layoutResId: Int = R.layout.layout_shopping_live_viewer_solution_agreement

    /**
     * [requireBinding]
     * - null safe가 보장되는 binding.
     */
    private var binding: LayoutShoppingLiveViewerSolutionAgreementBinding? = null
    /**
     * The !! throws if this is called before onViewCreated or after onDestroyView.
     */
    private fun requireBinding(): LayoutShoppingLiveViewerSolutionAgreementBinding {
        return binding!!
    }

    private var requestInfo: ShoppingLiveViewerSolutionAgreementRequestInfo? = null

    override fun onDestroyView() {
        // Drops the reference to the destroyed view so the binding is not kept past the view's
        // life.
        binding = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // * bottom sheet 컨텐츠 영역의 첫 번째 자식 view 에 binding.
        binding = LayoutShoppingLiveViewerSolutionAgreementBinding
            .bind(
                bottomSheetBinding.layoutContent.getChildAt(0)
            )

        // Must run after the binding is set, because setupViewController reads it.
        setupViewController()
    }

    /**
     * [showAgreement]
     * @param childFragmentManager 이 bottom sheet 를 배치시킬 [FragmentManager].
     * @param requestInfo 동의 대화상자 표시 설정값.
     */
    fun showAgreement(
        childFragmentManager: FragmentManager,
        requestInfo: ShoppingLiveViewerSolutionAgreementRequestInfo
    ) {
        // Stored before show so it is already set when onViewCreated calls setupViewController.
        this.requestInfo = requestInfo
        this.show(childFragmentManager, TAG)
    }

    private fun setupViewController() {
        val binding = requireBinding()
        // If showAgreement was not called on this instance, requestInfo is null and no controller
        // is created, so the buttons get no listeners.
        val requestInfo = this.requestInfo ?: return

        ShoppingLiveViewerSolutionAgreementViewController(
            fragment = this,
            binding = binding,
            requestInfo = requestInfo
        )
    }
}
