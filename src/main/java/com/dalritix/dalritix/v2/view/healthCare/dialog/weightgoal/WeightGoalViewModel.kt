/*
 * Drives a goal-weight dialog: it loads the stored goal weight, tells the view whether to offer
 * save or update, enables the button only on a real change, and validates and posts a new weight.
 * The private weight is set by getGoalWeight and by a successful post. getButtonInfo reads it to
 * choose SAVE or UPDATE, so postWeight must check the button type before it overwrites weight.
 * Results reach the view only as Event values passed to viewEvent, and dataChanged records that a
 * post succeeded.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.weightgoal

import androidx.core.os.bundleOf
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.model.healthcare.ButtonType
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepository
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WeightGoalViewModel : BaseViewModel() {

    private val userRepository : UserRepository = UserRepositoryImpl.getInstance()

    private val healthCareRepository : HealthCareRepository = HealthCareRepositoryImpl.getInstance()

    private var weight : Double? = null
    /**
     * Set to true after a successful post and never reset in this class, so it stays true for the
     * rest of the view model's life.
     */
    var dataChanged : Boolean = false

    private fun getBearerToken() : String = userRepository.bearerToken;

    fun init(){
        viewEvent(Event.UnInitialized)
    }

    /**
     * viewEvent
     */
    sealed interface Event {
        object UnInitialized : Event
        data class InitGoalWeight(val buttonType: ButtonType, val inputWeight : Double?) : Event
        data class EnableButtonState(val isEnable : Boolean) : Event
        data class VisibleErrorView(val isVisible : Boolean) : Event
        /**
         * Toast 정의
         */
        object ToastSaveComplete : Event
        object ToastUpdateComplete : Event
    }

    fun getGoalWeight(){
        launch(Dispatchers.Main, CoroutineStart.DEFAULT){
            withContext(Dispatchers.IO){
                healthCareRepository.getGoalWeight(getBearerToken())
            }.suspendResult({ result ->

                weight = result.weight

                sendButtonInfo()

            }, {
                // On failure only a log line is written, and no InitGoalWeight event reaches the
                // view.
                CLog.i(it.toLog())
            })
        }
    }

    /**
     * 버튼 상태별 데이터 전송
     */
    private fun sendButtonInfo(){
        getButtonInfo().let {
            viewEvent(Event.InitGoalWeight(it.first, it.second))
        }
    }

    /**
     * 버튼 별 상태 정보 반환
     */
    private fun getButtonInfo() : Pair<ButtonType, Double?> {
        // For example, 70.5 gives UPDATE with 70.5 as the prefill, while null, 0 or a negative
        // value gives SAVE with no prefill.
        if(weight != null && weight!! > 0f) return Pair(ButtonType.UPDATE, weight)
        return Pair(ButtonType.SAVE, null)
    }


    fun checkEnteredWeight(enteredWeight : Double?){

        // Loaded 70.0 and entered 70.0 disables the button, and so does an empty entry (null).
        val isEnable = enteredWeight != weight && enteredWeight != null

        viewEvent(Event.EnableButtonState(isEnable))
        viewEvent(Event.VisibleErrorView(false))
    }

    fun clickSaveOrUpdate(weight : Double){

        launch(Dispatchers.Main, CoroutineStart.DEFAULT){

            // Accepts 20 to 250 inclusive: 19.9 or 250.1 shows the error view and posts nothing.
            if(weight < 20f || weight > 250f){
                viewEvent(Event.VisibleErrorView(true))
            }else{
                viewEvent(Event.VisibleErrorView(false))
                postWeight(weight)
            }
        }
    }

    private suspend fun postWeight(weight : Double){

        withContext(Dispatchers.IO){
            healthCareRepository.postGoalWeight(getBearerToken(), weight)
        }.suspendResult({

            if(getButtonInfo().first == ButtonType.SAVE){
                viewEvent(Event.ToastSaveComplete)

                sendSaveRecordEvent()
            }else{
                viewEvent(Event.ToastUpdateComplete)
            }

            this.weight = weight
            // Disabled because the entered value now equals the stored weight.
            viewEvent(Event.EnableButtonState(false))

            sendButtonInfo()

            dataChanged = true

        }, {
            CLog.i(it.toLog())
        })
    }

    /**
     * Firebase data 전송 - 목표 무게 저장
     */
    private fun sendSaveRecordEvent(){
        // Sent only on a first save, not on updates.
        val params = FirebaseEventUtils.createParams(
            "healthcare_analysis_popup_complete",
            bundleOf(Pair("type", "targetweight"))
        )
        FirebaseEventUtils.event("healthcare_event", params)
    }
}
