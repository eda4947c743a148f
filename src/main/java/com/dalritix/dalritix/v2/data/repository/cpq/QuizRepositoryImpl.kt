/*
 * Provides a shared quiz repository through getInstance and forwards quiz-list requests to a
 * remote data source. Responses are converted with QuizList.Quiz.Companion::toQuizList inside
 * anyToRemoteResult.
 */
package com.dalritix.dalritix.v2.data.repository.cpq

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.anyToRemoteResult
import com.dalritix.dalritix.v2.data.model.cpq.QuizList
import com.dalritix.dalritix.v2.data.repository.cpq.remote.QuizRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.cpq.remote.QuizRemoteDataSourceImpl

class QuizRepositoryImpl : QuizRepository {

    companion object {
        @Volatile
        private var instance: QuizRepository? = null
        fun getInstance(): QuizRepository {
            // Once the instance is set, the volatile read returns it without taking the lock. The
            // second check inside synchronized stops two threads from each creating their own
            // instance.
            return instance ?: synchronized(this) {
                instance ?: QuizRepositoryImpl().also {
                    instance = it
                }
            }
        }
    }

    private val quizDataSource: QuizRemoteDataSource = QuizRemoteDataSourceImpl()

    override suspend fun getQuizList(accessToken: String, status: String, lastDate: String, limit: Int): Pair<QuizList?, ErrorResponse?> {
        return quizDataSource.getQuizList(accessToken, status, lastDate, limit).anyToRemoteResult(QuizList.Quiz.Companion::toQuizList)
    }
}
