/*
 * Requests quizzes with status "all", an empty lastDate and limit 3, authenticated with the access
 * token.
 */
package com.dalritix.dalritix.v2.view.main.home

internal suspend fun HomeViewModel.loadCpqQuizList() = quizRepository.getQuizList(
    accessToken = getAccessToken(),
    status = "all",
    lastDate = "",
    limit = 3
)
