/*
 * Loads line news in two steps: get the S3 URL from the repository, then fetch the news from that
 * URL, reporting each outcome to the presenter's listeners.
 */
package com.dalritix.dalritix.view.lockscreen.main

import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.repository.lineNews.LineNewsRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

internal suspend fun loadLineNewsS3Data(presenter: LockScreenMainPresenter, repository: LineNewsRepository) {
    var url: String? = null
    repository.getLineNewsS3Url().result(
        {
            url = it
        },
        {
            presenter.getLineNewsFailureListener()
        },
    )

    // If the URL lookup fails, url stays null and the function returns here, after the failure
    // listener has run.
    val initializedLineNewsS3Url = url ?: return

    // The handler and a SupervisorJob are combined into one context for the news fetch.
    val exceptionHandler: CoroutineContext = LineNewsExceptionHandler(CoroutineExceptionHandler, presenter) + SupervisorJob()
    withContext(exceptionHandler) {
        // Both success and failure results are handled here; the handler installed above covers thrown exceptions.
        repository.getLineNews(initializedLineNewsS3Url).result(
            {
                presenter.getLineNewsSuccessListener(it)
            },
            {
                presenter.getLineNewsFailureListener()
            },
        )
    }
}
