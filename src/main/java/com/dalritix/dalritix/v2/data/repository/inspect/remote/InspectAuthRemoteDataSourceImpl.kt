/*
 * Sends the inspect-auth code as a POST through Retrofit and turns the asynchronous reply into a
 * listener call. The code is wrapped in InspectAuthRequestBody and queued with enqueue, so the
 * method returns before any answer arrives. The reply is then sorted into one of three outcomes:
 * onFailed for transport errors, non-successful HTTP status, or a missing or empty body; onError
 * when the body carries an error; onSuccess otherwise.
 */
package com.dalritix.dalritix.v2.data.repository.inspect.remote

import com.dalritix.dalritix.v2.data.api.inspect.InspectAuthAPI
import com.dalritix.dalritix.v2.data.repository.inspect.request.InspectAuthRequestBody
import com.dalritix.util.common.ObjectUtils
import com.dalritix.util.network.api.API
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.model.ReturnBoolean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InspectAuthRemoteDataSourceImpl : InspectAuthRemoteDataSource {
    override fun postInspectAuth(code: String, listener: CallbackListener<ReturnBoolean>) {
        // A new service proxy is created from the inspect-auth Retrofit instance on every call.
        API.getInspectAuthRetrofit()
            .create(InspectAuthAPI::class.java)
            .postInspectAuth(InspectAuthRequestBody(code))
            .enqueue(object : Callback<ReturnBoolean> {
                override fun onResponse(call: Call<ReturnBoolean>, response: Response<ReturnBoolean>) {
                    // A non-successful status, such as 404 or 500, ends here with onFailed, and
                    // the body is never read.
                    if (!response.isSuccessful) return listener.onFailed()

                    // A null body skips this block and reaches the onFailed after the elvis
                    // operator.
                    response.body()?.run {
                        if (ObjectUtils.isEmpty(this)) listener.onFailed()
                        else {
                            // A non-empty error field sends only that error to onError; otherwise
                            // the whole body goes to onSuccess.
                            if (!ObjectUtils.isEmpty(error)) listener.onError(error)
                            else listener.onSuccess(this)
                        }
                    } ?: listener.onFailed()
                }

                // Network or conversion failures report onFailed, and the throwable is dropped.
                override fun onFailure(call: Call<ReturnBoolean>, t: Throwable) = listener.onFailed()
            })
    }
}
