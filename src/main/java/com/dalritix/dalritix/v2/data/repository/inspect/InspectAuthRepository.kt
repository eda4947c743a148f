/*
 * Declares the contract for sending an inspect-auth code and reporting the outcome through a
 * callback listener.
 */
package com.dalritix.dalritix.v2.data.repository.inspect

import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.model.ReturnBoolean

interface InspectAuthRepository {
    fun postInspectAuth(code: String, listener: CallbackListener<ReturnBoolean>)
}
