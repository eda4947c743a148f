/*
 * Parses status JSON; construction throws if code or message is missing.
 */
package ai.telnonix.moment.b

import org.json.JSONObject

class ApiStatus(raw: String) : JSONObject(raw) {
  val code = getInt("code")
  val message = getString("message")
  private val status = optString("status")
}
