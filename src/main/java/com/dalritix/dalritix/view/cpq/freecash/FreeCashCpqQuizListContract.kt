/*
 * Declares the quiz list screen's view, which shows an error or receives a list of quizzes, and
 * its presenter, which loads quizzes from a given begin date.
 */
package com.dalritix.dalritix.view.cpq.freecash

import com.dalritix.dalritix.view.BaseContract
import com.dalritix.util.network.model.CpqQuiz

interface FreeCashCpqQuizListContract {
    interface View: BaseContract.View {
        fun showErrorView()
        fun setListData(list: ArrayList<CpqQuiz.List>)
    }

    interface Presenter: BaseContract.Presenter<View> {
        fun loadQuizList(beginDate: String = "")
    }
}
