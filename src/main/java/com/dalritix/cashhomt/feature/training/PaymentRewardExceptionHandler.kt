/*
 * Coroutine exception handler for the payment reward flow. It logs any uncaught exception, then
 * launches on the view model's scope to send the effect that closes the random reward popup.
 */
package com.dalritix.cashhomt.feature.training

import androidx.lifecycle.viewModelScope
import com.dalritix.cashhomt.core.util.CLog
import com.dalritix.cashhomt.feature.training.process.CashHomtTrainingEffect
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class PaymentRewardExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: CashHomtTrainingViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CLog.e(exception.message, exception)
        model.viewModelScope.launch {
            model.sendEffect(CashHomtTrainingEffect.CloseRandomRewardPopup)
        }
    }
}
