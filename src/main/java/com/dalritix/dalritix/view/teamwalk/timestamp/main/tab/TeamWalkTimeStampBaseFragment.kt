/*
 * Base for the team-walk time stamp tab fragments, which reads a reset-template flag from the
 * fragment arguments and then hands off to the subclass's LiveData observers. The argument is
 * written by getTimeStampBundle and read by initData under the same key. onViewCreated runs
 * initData before observeTimeStampLiveData, so observers can rely on isResetTemplate. The host
 * supplies the activity callback through initTimeStampActivityCallback, and the field stays null
 * until it does.
 */
package com.dalritix.dalritix.view.teamwalk.timestamp.main.tab

import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding

import com.dalritix.dalritix.v2.base.fragment.BindViewModelFragment
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.view.timestamp.main.TimeStampActivityCallback

abstract class TeamWalkTimeStampBaseFragment<B : ViewDataBinding, VM : BaseViewModel> :
    BindViewModelFragment<B, VM>() {

    companion object {
        const val ARG_IS_RESET_TEMPLATE = "ARG_IS_RESET_TEMPLATE"
    }

    protected var timeStampActivityCallback: TimeStampActivityCallback? = null

    protected var isResetTemplate = false

    /**
     * Builds the arguments bundle under ARG_IS_RESET_TEMPLATE, the same key initData reads back.
     */
    fun getTimeStampBundle(isResetTemplate: Boolean): Bundle {
        return Bundle().apply {
            putBoolean(ARG_IS_RESET_TEMPLATE, isResetTemplate)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must precede the observer setup so isResetTemplate already reflects the arguments when
        // observers fire.
        initData()
        observeTimeStampLiveData()
    }

    open fun initData() {
        try {
            // If there are no arguments or no key, the flag stays false.
            arguments?.getBoolean(ARG_IS_RESET_TEMPLATE, false)?.let { isReset ->
                isResetTemplate = isReset
            }
        } catch (e: Exception) {
            CLog.e(e.message)
        }
    }

    fun initTimeStampActivityCallback(timeStampActivityCallback: TimeStampActivityCallback?) {
        this.timeStampActivityCallback = timeStampActivityCallback
    }

    abstract fun observeTimeStampLiveData()
}
