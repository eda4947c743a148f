/*
 * Declares the network-facing operation that posts an inspect-auth code and reports back through a
 * listener.
 */
package com.dalritix.dalritix.v2.data.repository.inspect.remote

import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.model.ReturnBoolean

interface InspectAuthRemoteDataSource {
    fun postInspectAuth(code: String, listener: CallbackListener<ReturnBoolean>)
}
