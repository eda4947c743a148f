/*
 * Reports through the given continuation whether the voice resources for typeDetail need
 * downloading: true means yes, false means no, and null means the server request failed. Outside
 * the resource check window, it only reports whether no update date is stored. Inside the window,
 * it fetches download info on the IO dispatcher and compares it with the stored date.
 */
package com.dalritix.dalritix.v2.view.running.view.plan

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkNewUpdateResource(model: RunningPlanViewModel, typeDetail: String, continuation: CancellableContinuation<Boolean?>) {
    // An empty result means no update date has been saved for this type.
    val resourceUpdatedAt = RunningUtils.getResourceUpdateDate(typeDetail, "")

    /**
     * 리소스 확인 시점이 아닐 때는 저장된 업데이트 날짜가 없는지만 알려준다
     */
    if (!RunningUtils.isCheckTimeForResource(typeDetail)) {
        continuation.resume(resourceUpdatedAt.isEmpty(), null)
        return
    }

    val response = withContext(Dispatchers.IO) {
        model.runningRepo.getVoiceDownloadInfo(typeDetail)
    }

    response.result({
        //최초 정보 업데이트
        if (resourceUpdatedAt.isEmpty()) {
            continuation.resume(true, null)
            return@result
        }
        //최신 버전으로 업데이트 필요한 경우
        if (RunningUtils.isNewDownloadData(typeDetail, it.updatedAt)) {
            if (resourceUpdatedAt.isNotEmpty()) {
                RunningUtils.setNeedUpdateResource(typeDetail, true)
            }
            // After the date is cleared, a later call sees it as empty and reports true again
            // until a new date is stored.
            RunningUtils.clearResourceUpdateDate(typeDetail)

            continuation.resume(true, null)
            return@result
        }
        continuation.resume(false, null)        //업데이트 필요없다

    },{ err: ErrorResponse ->
        CLog.e("checkUpdateResource, code: ${err.code}, type: ${err.type}, message: ${err.message}")
        // Null tells the caller that the check itself failed, which is different from false.
        continuation.resume(null, null)
    })
}
