package com.dalritix.dalritix.v2.view.main.home

/**
 * Requests at most three quizzes, with type "all" and a blank quizIndex.
 */
internal suspend fun HomeViewModel.getCpqQuizList() = quizRepository.getQuizList(
    accessToken = getAccessToken(),
    quizType = "all",
    quizIndex = "",
    limit = 3
)
