/*
 * Shows one page of running plans in a RecyclerView whose adapter is fed from the activity-wide
 * HealthCareRunViewModel. The page index comes from the "position" argument set through
 * getInstance, and clicks go to the parent fragment, which has to implement
 * OnClickRunningListener. Each emission of mainRunningPlanData replaces the adapter's items and
 * redraws the whole list.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main.plan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.databinding.FragmentHealthCareMainRunningPlanBinding
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareRunViewModel
import com.dalritix.dalritix.v2.view.healthCare.main.running.main.OnClickRunningListener
import kotlinx.coroutines.launch

/** One page of the running-plan cards: the plans of the page given under "position". */
class MainRunningPlanFragment : Fragment() {

    private val runningViewModel: HealthCareRunViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentHealthCareMainRunningPlanBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a listening parent the view stays empty: no adapter is attached and no data is
        // collected.
        val listener = parentFragment as? OnClickRunningListener ?: return
        // requireArguments throws if the fragment was built without a bundle such as the one
        // getInstance sets; a bundle without "position" reads as 0.
        val adapter = MainRunningPlanAdapter(requireArguments().getInt("position"), clickListener = listener)
        // getBinding finds the binding that inflate in onCreateView attached to the root view, so
        // the layout has to stay a data-binding layout for the !! to hold.
        DataBindingUtil.getBinding<FragmentHealthCareMainRunningPlanBinding>(view)!!.rvMainRunningPlan.adapter = adapter
        // The collector runs in the view's lifecycle scope, so it stops when the view is
        // destroyed, and a recreated view starts a new one.
        viewLifecycleOwner.lifecycleScope.launch {
            runningViewModel.mainRunningPlanData.collect {
                adapter.setItems(it)
                adapter.notifyDataSetChanged()
            }
        }
    }

    companion object {
        fun getInstance(arguments: Bundle) = MainRunningPlanFragment().apply { this.arguments = arguments }
    }
}
