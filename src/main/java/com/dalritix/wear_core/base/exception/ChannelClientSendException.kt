/*
 * Defines an Exception that wraps either another exception as its cause or a message.
 */
package com.dalritix.wear_core.base.exception

class ChannelClientSendException : Exception {

    constructor(exception: java.lang.Exception) : super(exception)

    constructor(message: String) : super(message)

}
