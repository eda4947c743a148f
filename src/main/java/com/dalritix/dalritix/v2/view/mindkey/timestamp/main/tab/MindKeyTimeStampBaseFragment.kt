/*
 * Base for timestamp tab fragments that receive a selected date, current time, play time and reset
 * flag as fragment arguments. getTimeStampBundle writes these values, with dates as strings. On
 * view creation, initData reads them back into protected fields, and then subclasses set up their
 * observers. Subclasses can use a host callback attached through initTimeStampActivityCallback.
 */
package com.dalritix.dalritix.v2.view.mindkey.timestamp.main.tab

import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding

import com.dalritix.dalritix.v2.base.fragment.BindFragment
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.view.timestamp.main.TimeStampActivityCallback

import org.joda.time.DateTime

abstract class MindKeyTimeStampBaseFragment<B : ViewDataBinding> : BindFragment<B>() {

    companion object {
        const val ARG_SELECTED_DATE = "ARG_SELECTED_DATE"
        const val ARG_CURRENT_TIME = "ARG_CURRENT_TIME"
        const val ARG_PLAYER_PLAY_TIME = "ARG_PLAYER_PLAY_TIME"
        const val ARG_IS_RESET_TEMPLATE = "ARG_IS_RESET_TEMPLATE"
    }

    protected var selectedDate: DateTime = DateTime.now()
    protected var currentTime: DateTime = DateTime.now()
    protected var playTime: Int = 0
    protected var isResetTemplate: Boolean = false

    /**
     * Dates are stored with toString so that DateTime.parse in initData can rebuild them.
     */
    fun getTimeStampBundle(
        selectedDate: DateTime,
        currentTime: DateTime,
        playTime: Int = 0,
        isResetTemplate: Boolean,
    ) : Bundle = Bundle().also {
        it.putString(ARG_SELECTED_DATE, selectedDate.toString())
        it.putString(ARG_CURRENT_TIME, currentTime.toString())
        it.putInt(ARG_PLAYER_PLAY_TIME, playTime)
        it.putBoolean(ARG_IS_RESET_TEMPLATE, isResetTemplate)
    }

    protected var timeStampActivityCallback: TimeStampActivityCallback? = null

    fun initTimeStampActivityCallback(callback: TimeStampActivityCallback?) {
        timeStampActivityCallback = callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are read first so a subclass's observers see the parsed fields.
        initData()
        observeTimeStampLiveData()
    }

    open fun initData() {
        try {
            // Without arguments, the fields keep their defaults of now, now, 0 and false.
            arguments?.let {
                // A parse failure jumps to the catch, so fields after the failing one keep their
                // previous values.
                selectedDate = DateTime.parse(it.getString(ARG_SELECTED_DATE))
                currentTime = DateTime.parse(it.getString(ARG_CURRENT_TIME))
                playTime = it.getInt(ARG_PLAYER_PLAY_TIME, -1)
                isResetTemplate = it.getBoolean(ARG_IS_RESET_TEMPLATE, false)
            }
        } catch (e: Exception) {
            CLog.e(e.message)
        }
    }

    abstract fun observeTimeStampLiveData()
}
