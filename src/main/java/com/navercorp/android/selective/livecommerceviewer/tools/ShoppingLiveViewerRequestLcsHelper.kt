/*
 * Formats log lines for the result of an LCS request. Each method combines the viewer id and
 * external service id from the request info given at construction with the per-call
 * ShoppingLiveViewerRequestLcsInfo. Success logs at debug, failure at error with the throwable
 * attached, and cancellation at info without it.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

/**
 * The tag serves both as the log tag and as the prefix inside each message.
 */
internal class ShoppingLiveViewerRequestLcsHelper(
    val tag: String,
    val viewerRequestInfo: ShoppingLiveViewerRequestInfo
) {
    fun logApiSuccess(info: ShoppingLiveViewerRequestLcsInfo) {
        ShoppingLiveViewerLogger.debug(
            tag,
            "API 응답(성공) : $tag > requestLcs() : " +
                "\n(1) 요청데이터 : viewerId:${viewerRequestInfo.getViewerId()}, externalServiceId:${viewerRequestInfo.getExternalServiceId()}, reason:${info.reason}, " +
                "\nurl:${info.url} " +
                "\nreferer:${info.referer} " +
                "\nprevUrl:${info.prevUrl} " +
                "\nlcsUrl:${info.lcsUrl}"
        )
    }

    /**
     * Unlike the cancel log, this attaches error.throwable, so the stack trace is logged too.
     */
    fun logApiFailure(error: RetrofitError, info: ShoppingLiveViewerRequestLcsInfo) {
        ShoppingLiveViewerLogger.error(
            tag,
            "API 응답(실패) : $tag > requestLcs() : " +
                "\n(1) 요청데이터 : viewerId:${viewerRequestInfo.getViewerId()}, externalServiceId:${viewerRequestInfo.getExternalServiceId()}, reason:${info.reason}, " +
                "\nurl:${info.url} " +
                "\nreferer:${info.referer} " +
                "\nprevUrl:${info.prevUrl} " +
                "\nlcsUrl:${info.lcsUrl} " +
                "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
            error.throwable
        )
    }

    /**
     * Logs the same error code and message as a failure, but at info level and without the
     * throwable.
     */
    fun logApiCancel(error: RetrofitError, info: ShoppingLiveViewerRequestLcsInfo) {
        ShoppingLiveViewerLogger.info(
            tag,
            "API 응답(취소) : $tag > requestLcs() : " +
                "\n(1) 요청데이터 : viewerId:${viewerRequestInfo.getViewerId()}, externalServiceId:${viewerRequestInfo.getExternalServiceId()}, reason:${info.reason}, " +
                "\nurl:${info.url} " +
                "\nreferer:${info.referer} " +
                "\nprevUrl:${info.prevUrl} " +
                "\nlcsUrl:${info.lcsUrl} " +
                "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}"
        )
    }
}
