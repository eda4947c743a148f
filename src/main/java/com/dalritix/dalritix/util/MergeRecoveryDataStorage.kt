/*
 * Keeps login-merge state in process memory (today's step rows, a current step count, a User and a
 * merge flag) so that one step of a flow can set it and a later step can read it. Nothing here is
 * persisted, and clear resets all of it.
 */
package com.dalritix.dalritix.util

import com.dalritix.dalritix.util.model.StepsTableModel
import com.dalritix.preference.SSP
import com.dalritix.util.network.model.User

object MergeRecoveryDataStorage {
    private var todaySteps: ArrayList<StepsTableModel>? = null
    private var nowStep: Int? = null
    private var user: User? = null

    private var isMergeUser: Boolean = false

    fun getTodaySteps() = todaySteps

    fun setTodaySteps(data: ArrayList<StepsTableModel>?) {
        todaySteps = data
    }

    fun getNowStep() = nowStep

    fun setNowStep(data: Int?) {
        nowStep = data
    }

    fun getUser() = user

    fun setUser(data: User?) {
        user = data
    }

    fun isMergeUser() = isMergeUser
    fun setMergeUser(isMerge: Boolean) {
        isMergeUser = isMerge
    }

    fun setReLoginData() {
        // Sets the first-launch flag to false and the lock-screen tutorial stage to finished
        // through SSP, and commits both in one edit.
        SSP.edit()
            .put("FIRST_LAUNCH", false)
            .put("LOCKSCREEN_TUTORIAL_STAGE", "LOCKSCREEN_TUTORIAL_STAGE_FINISHED")
            .commit()
    }

    /**
     * Resets all four fields, but the preferences written by setReLoginData stay as they are.
     */
    fun clear() {
        todaySteps = null
        nowStep = null
        user = null
        isMergeUser = false
    }
}
