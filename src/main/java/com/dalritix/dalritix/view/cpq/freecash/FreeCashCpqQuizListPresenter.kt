/*
 * Requests quizzes from CpqQuizRepo using the app token and the given begin date. A failure is
 * forwarded to showErrorView, and a non-null list is forwarded to setListData. A null result or a
 * null list produces no call to the view at all.
 */
package com.dalritix.dalritix.view.cpq.freecash

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.cpq.CpqQuizRepo
import com.dalritix.util.network.model.CpqQuiz

class FreeCashCpqQuizListPresenter(private val view: FreeCashCpqQuizListContract.View) : FreeCashCpqQuizListContract.Presenter {
    override fun getView(): FreeCashCpqQuizListContract.View = view

    override fun loadQuizList(beginDate: String) {
        CpqQuizRepo.getInstance().getQuizList(DalriTixApp.token, beginDate, object : CallbackListener<CpqQuiz.Result>() {
            override fun onFailed() {
                getView().showErrorView()
            }

            override fun onSuccess(result: CpqQuiz.Result?) {
                result?.list?.let {
                    getView().setListData(it)
                }
            }
        })
    }
}
