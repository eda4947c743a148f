/*
 * Contract for the quiz detail screen. The presenter loads a quiz by id and drives the view
 * through setters for text, media and winners, and through the bottom button's on, off and end
 * states. It also opens the answer, search and share dialogs.
 */
package com.dalritix.dalritix.view.cpq.detail

import com.dalritix.util.network.model.CpqQuizDetail

import java.util.ArrayList

interface CpqQuizDetailContract {

    interface View {
        fun initActivity()
        fun showErrorView(msg: String)

        fun setQuizTitle(title: String)
        fun setKeyword(keyword: String)
        fun setQuizQuestion(question: String)
        fun setQuizDescription(description: String)
        fun setQuizHint(hint: String)
        fun setSearchButtonText(text: String)
        fun setDemandUrl(url: String)
        fun setRedirectUrl(url: String)

        /**
         * Both flags and both URLs are passed, so the view decides between the banner image and
         * the detail image.
         */
        fun setQuizMainImage(hasDetailBannerImage: Boolean, detailBannerImageUrl: String?, hasDetailImage: Boolean, detailImageUrl: String?)
        fun setQuizMainVideo(videoId: String)
        fun setQuizKeywordImage(url: String)
        fun setWinnerList(winnerList: ArrayList<CpqQuizDetail.Winner>)
        fun setWinnerListGone()
        fun setBottomButtonOn()
        fun setBottomButtonOff()
        fun setBottomButtonEnd()

        fun showGoToSearchAnswerDialog()
        fun showAnswerDialog(quizId: Long, questionId: Long)
        fun showShareDialog(quiz: CpqQuizDetail.Quiz)
    }

    interface Presenter {

        fun loadQuizId(): Long
        fun loadQuizDetailInfo(quizId: Long)
        // 퀴즈 관련 액션
        fun showQuizAnswerInput()
        /**
         * isWatched defaults to true, so callers that pass only quizId mark the hint as watched.
         */
        fun setIsWatchedHint(quizId: Long, isWatched: Boolean = true)
        fun postQuizHintEventLog(location: String)
        fun clickQuizShare()
        fun updateUserPoint(point: Int)
    }

}
