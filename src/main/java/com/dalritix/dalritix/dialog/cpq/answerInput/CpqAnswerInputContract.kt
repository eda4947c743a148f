/*
 * Defines how the quiz answer dialog and its presenter talk: the view hands an answer to
 * postAnswerData, and the presenter reports back through one of five View outcome callbacks.
 */
package com.dalritix.dalritix.dialog.cpq.answerInput

import com.dalritix.util.network.model.CpqQuizAnswer

interface CpqAnswerInputContract {
    interface View {
        fun answerFailed()
        fun answerAlreadyFinishError()
        fun answerAlreadyJoinQuiz()
        fun answerSuccess(quizId: Long, pointType:Int, point: Int, couponResult : List<CpqQuizAnswer.Result.Coupon>)
        fun showErrorView()
    }

    interface Presenter {
        fun attachView(v: View)
        fun postAnswerData(quizId: Long, questionId: Long, answer: String, adId: String)
    }
}
