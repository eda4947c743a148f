/*
 * Base fragment for timestamp screens that carries a selected date, current time, step count and
 * template-reset flag through its arguments Bundle. getTimeStampBundle stores the dates as
 * strings, and onViewCreated calls initData to parse them back before the subclass's
 * observeTimeStampLiveData runs, so observers start with the restored values. The activity
 * callback is injected separately through initTimeStampActivityCallback.
 */
package com.dalritix.dalritix.view.timestamp.base

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.view.timestamp.main.TimeStampActivityCallback

import org.joda.time.DateTime

abstract class TimeStampBaseFragment : Fragment() {

    companion object {
        const val ARG_SELECTED_DATE = "ARG_SELECTED_DATE"
        const val ARG_CURRENT_TIME = "ARG_CURRENT_TIME"
        const val ARG_STEPS = "ARG_STEPS"
        const val ARG_IS_RESET_TEMPLATE = "ARG_IS_RESET_TEMPLATE"
    }

    protected var timeStampActivityCallback: TimeStampActivityCallback? = null

    /**
     * Both dates default to the time of construction and keep that value when arguments are absent
     * or parsing fails.
     */
    protected var selectedDate: DateTime = DateTime.now()
    protected var currentTime: DateTime = DateTime.now() // 현재 시간
    protected var steps: Int = 0 // 걸음수
    protected var isResetTemplate: Boolean = false

    fun getTimeStampBundle(
        selectedDate: DateTime,
        currentTime: DateTime,
        steps: Int = 0,
        isResetTemplate: Boolean
    ): Bundle = Bundle().apply {
        // DateTime.toString() writes ISO-8601 text, which DateTime.parse in initData reads back.
        putString(ARG_SELECTED_DATE, selectedDate.toString())
        putString(ARG_CURRENT_TIME, currentTime.toString())
        putInt(ARG_STEPS, steps)
        putBoolean(ARG_IS_RESET_TEMPLATE, isResetTemplate)
    }

    /**
     * Reuses this fragment's own dates but always passes 0 steps, so the step count is not carried
     * forward.
     */
    fun getTimeStampBundle(isResetTemplate: Boolean) =
        getTimeStampBundle(selectedDate, currentTime, 0, isResetTemplate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        observeTimeStampLiveData()
    }

    open fun initData() {
        // If a date string does not parse, the assignments after it are skipped and keep their
        // earlier values, and the error is only logged.
        try {
            arguments?.let {
                selectedDate = DateTime.parse(it.getString(ARG_SELECTED_DATE))
                currentTime = DateTime.parse(it.getString(ARG_CURRENT_TIME))
                // A missing key gives -1 here, unlike the 0 default of the field and of
                // getTimeStampBundle.
                steps = it.getInt(ARG_STEPS, -1)
                isResetTemplate = it.getBoolean(ARG_IS_RESET_TEMPLATE, false)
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
