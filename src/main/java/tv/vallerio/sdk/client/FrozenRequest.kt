/*
 * Holds everything needed to send one chat request and read its reply: the command, the body, the
 * class the reply decodes into, whether errors are reported, and read and write timeouts.
 * Instances are made through Builder.
 */
package tv.vallerio.sdk.client

import tv.vallerio.sdk.protocol.ChatCommand
import tv.vallerio.sdk.protocol.request.RequestBase

/**
 * One request of the chat protocol with its command, body, expected reply type and timeouts.
 */
class FrozenRequest<T>(
    val chatCommand: ChatCommand,
    val requestObject: RequestBase,
    val responseType: Class<T>?,
    val notifyError: Boolean,
    val readTimeout: Int,
    val writeTimeout: Int
) {
    /**
     * Each setter returns the same builder, so calls chain. Until set, the builder has no command,
     * body or response type, notifyError is false and both timeouts are 0.
     */
    class Builder<T> {
        private var chatCommand: ChatCommand? = null
        private var requestObject: RequestBase? = null
        private var responseType: Class<T>? = null
        private var notifyError = false
        private var readTimeout = 0
        private var writeTimeout = 0

        fun chatCommand(chatCommand: ChatCommand) = apply { this.chatCommand = chatCommand }
        fun requestObject(requestObject: RequestBase) = apply { this.requestObject = requestObject }
        fun responseType(responseType: Class<T>) = apply { this.responseType = responseType }
        fun notifyError(notifyError: Boolean) = apply { this.notifyError = notifyError }
        fun readTimeout(readTimeout: Int) = apply { this.readTimeout = readTimeout }
        fun writeTimeout(writeTimeout: Int) = apply { this.writeTimeout = writeTimeout }
        /**
         * Fails with a null-pointer exception when chatCommand or requestObject was never set;
         * responseType may stay null.
         */
        fun build() = FrozenRequest(chatCommand!!, requestObject!!, responseType, notifyError, readTimeout, writeTimeout)
    }

    companion object {
        /**
         * Lets Java call FrozenRequest.<T>builder() without going through Companion.
         */
        @JvmStatic
        fun <T> builder(): Builder<T> = Builder()
    }
}
