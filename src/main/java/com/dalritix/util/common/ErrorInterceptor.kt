/*
 * Turns a failed HTTP response whose JSON body holds a complete error object into a 200 response
 * with that body re-serialized, so callers read errors as normal results. Every other response
 * passes through unchanged.
 */
package com.dalritix.util.common

import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody

class ErrorInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        val originResponse = chain.proceed(chain.request())

        val isSuccess = originResponse.isSuccessful
        
        if (isSuccess) {
            return originResponse
        }
        // peekBody reads a copy without using up the original body, so the fallback originResponse
        // can still be read.
        val responseBodyString = originResponse.peekBody(Long.MAX_VALUE).string()

        val successResponseBodyString = jsonToErrorResponse(responseBodyString)

        // 에러 응답인 경우, 정상 응답으로 만들어 처리
        return successResponseBodyString?.let {
            originResponse.newBuilder()
                .code(200)
                .body(ResponseBody.create("application/json".toMediaTypeOrNull(), it))
                .build()
        } ?: originResponse
    }

    private fun jsonToErrorResponse(responseBody: String): String? {
        val gson = Gson()
        return try {
            // Malformed JSON throws here, and the catch below turns that into null, which keeps
            // the original response.
            val baseResponse = gson.fromJson(responseBody, BaseResponse::class.java)
            val error = baseResponse.error

            if (error != null) {
                if (error.type != null && error.code != null && error.message != null) {
                    // This writes only BaseResponse's own fields, so any other keys in the body
                    // are dropped.
                    Gson().toJson(baseResponse)
                } else {
                    null
                }
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }
}
