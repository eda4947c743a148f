/*
 * Shows the running statistics tab of the running time stamp screen and fills the
 * TimeStampRunningStatisticsTemplate contract with its views and data. The view binding lives from
 * onCreateView to onDestroyView, and onViewCreated passes those views to initTemplate. The
 * template values are read from base-class data when the fragment is built and read again in
 * initData. A reset LiveData event rebuilds the template, and tab visibility is copied from
 * setMenuVisibility. Screenshots of the template area are handed to the hosting context.
 */
package com.dalritix.dalritix.view.runningCrew.timestamp.main.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dalritix.dalritix.base.BaseRecyclerViewAdapter
import com.dalritix.dalritix.databinding.FragmentTimeStampRunningStatisticsBinding
import com.dalritix.dalritix.view.runningCrew.timestamp.TimeStampRunningStatisticsTemplate
import com.dalritix.dalritix.view.runningCrew.timestamp.main.TimeStampRunningContract
import com.dalritix.dalritix.view.timestamp.base.TimeStampBaseFragment
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateData
import com.dalritix.dalritix.view.timestamp.livedata.TimeStampResetLiveData

class TimeStampRunningStatisticsFragment : TimeStampBaseFragment(), TimeStampRunningStatisticsTemplate {
    private var _binding: FragmentTimeStampRunningStatisticsBinding? = null
    /**
     * This throws if used before onCreateView or after onDestroyView, so any code that reads
     * binding, including the screenshot method, must run while the view exists.
     */
    private val binding: FragmentTimeStampRunningStatisticsBinding get() = _binding!!

    // 템플릿 관련
    override var templateButton: FrameLayout? = null
    override var nightImageView: ImageView? = null
    override var templateImageView: ImageView? = null
    override var templateViewBinding: ViewBinding? = null
    override var templateAdapter: BaseRecyclerViewAdapter<TimeStampTemplateData, RecyclerView.ViewHolder>? = null
    override var templateHeight = 0f
    override val accelerateInterpolator: Interpolator by lazy { AccelerateInterpolator() }
    /**
     * These four start from the base-class values present when the fragment is built and are
     * overwritten in initTemplateData, so anything that reads them before initData sees the
     * construction-time values.
     */
    override var templateDate = selectedDate
    override var templateTime = currentTime
    override var templateValue = steps
    override var templateRecord = getRecordData()
    override var isTemplateTabVisible = false

    /**
     * Yields null when the activity is missing or doesn't implement TimeStampRunningContract.View,
     * so templateRecord may be null.
     */
    private fun getRecordData() = activity.let { (it as? TimeStampRunningContract.View)?.getCurrentRecord() }

    // 템플릿 관련 override
    override val templateParentView: ViewGroup get() = binding.root as ViewGroup
    override val templateRecyclerView: RecyclerView get() = binding.rvTemplate
    override val templateView: ViewGroup get() = binding.clTemplate as ViewGroup

    companion object {
        fun newInstance(isResetTemplate: Boolean): TimeStampRunningStatisticsFragment {
            val fragment = TimeStampRunningStatisticsFragment()
            // The flag travels in the arguments bundle, so it survives the fragment being
            // recreated by the system.
            fragment.arguments = fragment.getTimeStampBundle(isResetTemplate)
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTimeStampRunningStatisticsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the template gets the view-lifecycle owner of the view just created.
        initTemplate(context, viewLifecycleOwner, layoutInflater, isResetTemplate)
    }

    override fun initData() {
        super.initData()
        // 템플릿 관련 데이터 초기화
        initTemplateData()

    }

    // 템플릿 데이터 초기화
    override fun initTemplateData() {
        // Refreshing all four values here keeps the template in step with the base data each time
        // initData runs.
        templateDate = selectedDate
        templateTime = currentTime
        templateValue = steps
        templateRecord = getRecordData()
    }

    // 스탬프 라이브 데이터 감시
    override fun observeTimeStampLiveData() {
        // Observation is tied to viewLifecycleOwner, so it stops when the view is destroyed; only
        // the value 3 resets the template, and every other value is ignored.
        TimeStampResetLiveData.get().observe(viewLifecycleOwner) {
            when (it) {
                // 초기화
                3 -> resetTemplate()
                else -> Unit
            }
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // 탭 이동시 템플릿 리스트를 보여줄지 숨길지 결정
        isTemplateTabVisible = menuVisible
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both bindings are cleared so the destroyed view hierarchy is not held;
        // templateViewBinding is assigned outside this class, so it is dropped here too.
        _binding = null
        templateViewBinding = null
    }

    // 스크린샷 요청
    fun startSharedByRunningStatistics() {
        // Nothing happens if the context doesn't implement OnTakeScreenShotListener; only the
        // clTemplate area is passed, not the whole root view.
        context.let { (it as? TimeStampRunningContract.OnTakeScreenShotListener)?.takeScreenShot(binding.clTemplate) }
    }
}
