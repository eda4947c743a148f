/*
 * Unwraps the required error object into an ApiStatus; throws if it is absent.
 */
package ai.telnonix.moment.b

import org.json.JSONObject

class ErrorResponse(raw: String) : JSONObject(raw) {
  val error = ApiStatus(getJSONObject("error").toString())
}
