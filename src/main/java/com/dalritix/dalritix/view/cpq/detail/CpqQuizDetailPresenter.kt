/*
 * Presenter for a quiz detail screen. It fetches the quiz through a callback-based repository,
 * passes each present field to the view, and keeps the quiz in a lateinit field for later user
 * actions. The share action and the id lookup check that the field is set. The answer input, hint
 * logging and hint-watched save read it directly, so they depend on a successful load having
 * happened first. Whether the hint was watched is read and written through a local repository
 * inside coroutines.
 */
package com.dalritix.dalritix.view.cpq.detail

import androidx.appcompat.app.AppCompatActivity
import com.dalritix.dalritix.base.BasePresenter
import com.dalritix.dalritix.data.UserStorage
import com.dalritix.dalritix.v2.data.db.cqqquiz.CpqQuizHintWatchedEntity
import com.dalritix.dalritix.v2.data.repository.cpqquiz.CpqQuizHintRepository
import com.dalritix.dalritix.v2.data.repository.cpqquiz.CpqQuizHintRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.preference.SSP
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.cpq.CpqQuizRepo
import com.dalritix.util.network.model.CpqQuizDetail
import com.dalritix.util.network.model.Error
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CpqQuizDetailPresenter(activity: AppCompatActivity)
    : BasePresenter<CpqQuizDetailContract.View>(activity), CpqQuizDetailContract.Presenter {

    /**
     * The three repositories are built lazily, on first use.
     */
    private val quizHintRepository: CpqQuizHintRepository by lazy {
        CpqQuizHintRepositoryImpl()
    }

    private val quizRepository: CpqQuizRepo by lazy {
        CpqQuizRepo.getInstance()
    }

    private val userRepository: UserRepository by lazy {
        UserRepositoryImpl.getInstance()
    }

    /**
     * The getter reads the token on every access, so each request sends whatever token is current
     * at that moment.
     */
    private val accessToken: String
        get() = userRepository.accessToken

    private lateinit var quiz: CpqQuizDetail.Quiz

    /**
     * The getter reads the ad id from preferences on every call rather than caching it.
     */
    private val keyAdId: String
        get() = SSP.getString("KEY_ADID", "")

    /**
     * On success, the participation state is applied before the quiz fields. This lets a locked
     * quiz in setQuiz override the button state. A null result leaves the view unchanged.
     */
    override fun loadQuizDetailInfo(quizId: Long) {
        quizRepository.getQuizDetail(accessToken, quizId, keyAdId, object : CallbackListener<CpqQuizDetail.Result?>() {
            override fun onSuccess(result: CpqQuizDetail.Result?) {
                if (result != null) {
                    setParticipate(result.quiz.participate)
                    setQuiz(result.quiz)
                    setWinnerList(result.winnerList)
                }
            }

            override fun onFailed() {
                view?.showErrorView("")
            }

            // Only error code "134" gets a specific message; any other code shows an empty one. A
            // null error shows nothing.
            override fun onError(e: Error?) {
                if (e != null) {
                    when (e.code) {
                        "134" -> view?.showErrorView("일시적인 문제가 발생하여 퀴즈에 참여하지 못했어요.\n뒤로 이동하여 다시 참여해주세요.")
                        else -> view?.showErrorView("")
                    }
                }
            }
        })
    }

    private fun setParticipate(participate: Int) {
        // Participation 0 enables the bottom button and 1 disables it. Any other value leaves the
        // button untouched.
        when(participate) {
            0 -> view?.setBottomButtonOn()
            1 -> view?.setBottomButtonOff()
        }
    }

    private fun setQuiz(quiz: CpqQuizDetail.Quiz?) {
        if(quiz != null) {
            this.quiz = quiz
            if(quiz.keyword != null) {
                view?.setKeyword(quiz.keyword)
            }
            if(quiz.keywordImageUrl != null) {
                view?.setQuizKeywordImage(quiz.keywordImageUrl)
            }
            if(quiz.demandUrl != null) {
                view?.setDemandUrl(quiz.demandUrl)
            }
            if(quiz.detail != null && quiz.detail.redirectUrl != null) {
                view?.setRedirectUrl(quiz.detail.redirectUrl)
            }
            if(quiz.description != null) {
                view?.setQuizDescription(quiz.description)
            }
            if(quiz.detail != null && quiz.detail.question != null) {
                view?.setQuizQuestion(quiz.detail.question)
            }
            if(quiz.detail != null && quiz.detail.hint != null) {
                view?.setQuizHint(quiz.detail.hint)
            }
            // This is always called, with flags saying whether each image URL is non-empty. For
            // example, a banner URL of "" gives false for the banner flag.
            view?.setQuizMainImage(
                    !quiz.detailBannerImageUrl.isNullOrEmpty(),
                    quiz.detailBannerImageUrl,
                    !quiz.detailImageUrl.isNullOrEmpty(),
                    quiz.detailImageUrl)
            if(quiz.detail != null && quiz.detail.searchBtnText != null) {
                view?.setSearchButtonText(quiz.detail.searchBtnText)
            }
            if(quiz.title != null) {
                view?.setQuizTitle(quiz.title)
            }
            if(!quiz.youtubeUrl.isNullOrEmpty()) {
                view?.setQuizMainVideo(quiz.youtubeUrl)
            }
            // Because this runs after setParticipate, a lock value of 1 replaces the on/off state
            // with the end state.
            if(quiz.lock == 1) {
                view?.setBottomButtonEnd()
            }
        }
    }

    private fun setWinnerList(winnerList: ArrayList<CpqQuizDetail.Winner>?) {
        // A null or empty list hides the winner section instead of showing an empty list.
        if(winnerList.isNullOrEmpty()) {
            view?.setWinnerListGone()
        } else {
            view?.setWinnerList(winnerList)
        }
    }

    override fun showQuizAnswerInput() {
        launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            CLog.e(throwable.message, throwable)
        }) {
            // The lookup runs on IO and the branching runs back on Main. Null, meaning no stored
            // row or no flag, shows the error view. True opens the answer dialog with the quiz and
            // question ids. False sends the user to search first. Exceptions go to the log.
            when (withContext(Dispatchers.IO) { quizHintRepository.selectCpqQuizHintWatched(quiz.id)?.isWatched }) {
                null -> view?.showErrorView("")
                true -> view?.showAnswerDialog(quiz.id, quiz.detail.id)
                false -> view?.showGoToSearchAnswerDialog()
            }
        }
    }

    override fun updateUserPoint(point: Int) {
        // Adds the delta to the stored total. For example, 100 with point 20 stores 120, and a
        // negative point lowers it.
        UserStorage.updatePoint(UserStorage.getPointInt() + point)
    }

    override fun loadQuizId(): Long {
        // Returns 0 until a quiz has been loaded.
        return if(::quiz.isInitialized) quiz.id else 0
    }

    override fun clickQuizShare() {
        if(::quiz.isInitialized) {
            view?.showShareDialog(quiz)
        }
    }

    override fun setIsWatchedHint(quizId: Long, isWatched: Boolean) {
        // Launched in the presenter's scope without a dispatcher. The stored row is keyed by the
        // loaded quiz's id.
        launch(CoroutineExceptionHandler { _, throwable ->
            CLog.e(throwable.message, throwable)
        }) {
            quizHintRepository.insertCpqQuizHintWatchedEntity(CpqQuizHintWatchedEntity(quiz.id, isWatched))
        }
    }

    override fun postQuizHintEventLog(location: String) {
        // Both ids are turned into strings on the calling thread, before the IO coroutine starts.
        val quizId = quiz.id.toString()
        val questionId = quiz.detail.id.toString()

        launch(Dispatchers.IO + exceptionHandler) {
            quizRepository.postQuizHintEventLog(accessToken, quizId, questionId, location)
        }
    }
}
