/*
 * Submits a quiz answer for the current user and turns the repository callback into calls on the
 * attached view. attachView must run before any callback fires, since view is lateinit and every
 * branch reads it. On success, the view gets the point data. A coupon badge flag is stored when
 * coupons came back, and ReviewManager receives the point. Failures and error codes each map to
 * their own view method.
 */
package com.dalritix.dalritix.dialog.cpq.answerInput

import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.ReviewManager
import com.dalritix.preference.SSP
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.cpq.CpqQuizRepo
import com.dalritix.util.network.model.CpqQuizAnswer
import com.dalritix.util.network.model.Error

class CpqAnswerInputPresenter : CpqAnswerInputContract.Presenter {
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    private lateinit var view: CpqAnswerInputContract.View

    /**
     * Read on each post, so the token sent is whatever the repository holds at call time.
     */
    private fun getAccessToken(): String {
        return userRepository.getAccessToken()
    }

    override fun attachView(v: CpqAnswerInputContract.View) {
        view = v
    }

    override fun postAnswerData(quizId: Long, questionId: Long, answer: String, deviceId: String) {
        CpqQuizRepo.getInstance().postQuizAnswer(getAccessToken(), quizId, questionId, answer, deviceId, object : CallbackListener<CpqQuizAnswer.Result>() {
            override fun onSuccess(result: CpqQuizAnswer.Result?) {
                // A null result ends silently, with no view call, no badge and no review update.
                result?.let {
                    view.answerSuccess(quizId, it.pointType, it.point, it.coupons)
                    if (it.coupons.isNullOrEmpty().not()) {
                        //내퀴즈 쿠폰 발급 NEW 뱃지
                        SSP.edit().put("MY_QUIZ_COUPON_BADGE", true).apply()
                    }
                    ReviewManager.enableWithPoint(it.point)
                }
            }

            override fun onFailed() {
                view.showErrorView()
            }

            override fun onError(error: Error?) {
                // A null error, and any code not listed below, falls through to the generic error
                // view, the same as "100".
                when (error?.code) {
                    "100" -> {
                        view.showErrorView()
                    }

                    "132" -> {
                        // quiz_answer : 정답 오답 반환 : 오답일경우 처리
                        view.answerFailed()
                    }

                    "133" -> {
                        // quiz_answer : 종료된 퀴즈
                        view.answerAlreadyFinishError()
                    }

                    "252" -> {
                        // 이미 참여한 퀴즈
                        view.answerAlreadyJoinQuiz()
                    }

                    else -> {
                        view.showErrorView()
                    }
                }
            }
        })
    }
}
