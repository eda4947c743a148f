/*
 * Parses a server error body; statusCode, message and error are all required.
 */
package ai.telnonix.moment.b

import org.json.JSONObject

class ServerError(raw: String) : JSONObject(raw) {
  val statusCode = getInt("statusCode")
  val message = getString("message")
  private val error = getString("error")
}
