/*
 * Builds a DataInterceptor from a lambda; intercept hands the request and executeRequest to it and
 * returns its result, null included, unchanged.
 */
package com.naver.prismplayer.player

inline fun dataInterceptorOf(
    crossinline interceptor: (
        DataInterceptor.Request, (DataInterceptor.Request) -> DataInterceptor.Response
    ) -> DataInterceptor.Response?
): DataInterceptor = object : DataInterceptor {
    override fun intercept(
        request: DataInterceptor.Request,
        executeRequest: (DataInterceptor.Request) -> DataInterceptor.Response
    ): DataInterceptor.Response? {
        return interceptor(request, executeRequest)
    }
}
