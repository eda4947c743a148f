/*
 * Non-2xx responses, and 2xx codes outside noContentCodes, pass through unchanged. Matching
 * responses are rebuilt with code 200 and keep their headers and body.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.retrofit

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 204, 205 코드에 대한 예외처리
 * 204, 205 코드를 200 으로 변경
 */
internal class ShoppingLiveViewerNoContentsInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response: Response = chain.proceed(chain.request())
        if (!response.isSuccessful) {
            return response
        }

        if (!noContentCodes.contains(response.code)) {
            return response
        }

        //replace
        return response.newBuilder().code(200).build()
    }

}
