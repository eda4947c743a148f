/*
 * Describes a connection state change by its type, optionally carrying the exception or message
 * that came with it, plus the handshake's response headers.
 */
package tv.vallerio.sdk.client

import java.util.TreeMap

class LifecycleEvent(val type: Type) {
  enum class Type {
    OPENED, CLOSED, ERROR, CONNECTED
  }

  var exception: Exception? = null
    private set
  var message: String? = null
    private set
  /**
   * A TreeMap keeps header names sorted; it starts empty and can be replaced from outside.
   */
  var handshakeResponseHeaders = TreeMap<String, String>()

  constructor(type: Type, exception: Exception?) : this(type) {
    this.exception = exception
  }

  constructor(type: Type, message: String?) : this(type) {
    this.message = message
  }
}
