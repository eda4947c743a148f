/*
 * Runs one training session as pages of a ViewPager2 that follow the shared activity-scoped view
 * model, and shows a status indicator outside rest periods. onViewCreated builds the pager first
 * and only then starts collecting state, so the adapter is set before any state moves the pager.
 * Each state emission moves the pager to trainingPosition without animation and refreshes the
 * indicator, and each selected page is reported back through setCurrentTrainingPosition. The
 * screen is kept awake only between onResume and onPause.
 */
package com.dalritix.cashhomt.feature.training.process

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.dalritix.cashhomt.core.base.fragment.CashHomtBindFragment
import com.dalritix.cashhomt.core.ui.indicator.CashHomtIndicator
import com.dalritix.cashhomt.databinding.FragmentCashHomtTrainingProcessBinding
import com.dalritix.cashhomt.feature.training.CashHomtTrainingViewModel
import com.brilalio.core.extentions.ifTrue
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CashHomtTrainingProcessFragment : CashHomtBindFragment<FragmentCashHomtTrainingProcessBinding>() {

    companion object {
        const val TAG = "CashHomtTrainingProcessFragment"
    }

    /**
     * Nullable because it lives only as long as the view: set in initViewPager and cleared in
     * onDestroyView.
     */
    private var viewPagerAdapter: CashHomtTrainingProcessViewPagerAdapter? = null
    /**
     * Scoped to the activity, so any other fragment of the same activity that asks for this type
     * gets the same instance.
     */
    private val viewModel by activityViewModels<CashHomtTrainingViewModel>()

    override fun setBinding(layoutInflater: LayoutInflater): FragmentCashHomtTrainingProcessBinding {
        return FragmentCashHomtTrainingProcessBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        collectState()
    }

    override fun onResume() {
        super.onResume()

        setKeepScreenOn(true)
    }

    override fun onPause() {
        super.onPause()
        setKeepScreenOn(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewPagerAdapter = null
    }
    
    // 초기화 -------------------------------------------------------------------------------------------------------------
    private fun initViews() {
        initViewPager()
    }
    
    // 상태 관리 ------------------------------------------------------------------------------------------------------------
    private fun collectState() {
        // flowWithLifecycle stops collection when the view lifecycle drops below STARTED and
        // restarts it on return, so the latest state is applied again after resuming.
        viewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { state ->
                setViewPager(state.trainingPosition)
                setIndicator(isRest = state.currentTrainingIsRest, list = state.indicatorStatusList)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
    
    // View Pager ---------------------------------------------------------------------------------------------------------
    private fun initViewPager() {
        
        // The training list is read once here, and later state emissions do not update the
        // adapter's list.
        val viewPagerAdapter = CashHomtTrainingProcessViewPagerAdapter(this, viewModel.viewState.trainingList)
        
        binding.vpTrainingDetail.apply {
            this.adapter = viewPagerAdapter
            // Swiping is off, so the page changes only through setViewPager when the state
            // changes.
            this.isUserInputEnabled = false
            this.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // This also fires for pages changed by setViewPager, which sends the position
                    // back to the view model.
                    viewModel.setCurrentTrainingPosition(position)
                }
            })
        }
        
        this.viewPagerAdapter = viewPagerAdapter
    }
    
    private fun setViewPager(trainingPosition: Int) {
        // 현재 페이지와 같을 경우 return
        if (binding.vpTrainingDetail.currentItem == trainingPosition) {
            return
        }
        
        // Passing false jumps straight to the page, so no intermediate pages are passed on the
        // way.
        binding.vpTrainingDetail.setCurrentItem(trainingPosition, false)
    }
    
    private fun setIndicator(isRest: Boolean, list: List<CashHomtIndicator.CashHomtIndicatorStatus>) {
        // The visibility comes from the result of ifTrue on the not-rest condition, which also
        // passes the status list to the indicator.
        binding.chIndicator.visibility = if ((!isRest).ifTrue {
                binding.chIndicator.setIndicatorStatus(list)
            }) View.VISIBLE else View.GONE
    }
    
    // 스크린 절전 관련 --------------------------------------------------------------------------------------------------------
    /**
     * 화면 꺼짐 방지
     * @param keepScreenOn 화면 꺼짐 방지 여부
     */
    private fun setKeepScreenOn(keepScreenOn: Boolean) {
        // The flag belongs to the whole activity window, so it must be cleared in onPause or it
        // would stay set for other screens.
        activity?.window?.let { window ->
            if (keepScreenOn) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

}
