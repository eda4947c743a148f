/*
 * Parses an encrypted payload whose ciphertext, tag and iv are nested byte objects. A field that
 * is missing or not an object becomes an empty TypedBytes.
 */
package ai.telnonix.moment.b

import org.json.JSONObject

class EncryptedData(raw: String): JSONObject(raw) {
  val ciphertext = optJSONObject("ciphertext")?.toString()?.let { TypedBytes(it) } ?: TypedBytes()
  val tag = optJSONObject("tag")?.toString()?.let { TypedBytes(it) } ?: TypedBytes()
  val iv = optJSONObject("iv")?.toString()?.let { TypedBytes(it) } ?: TypedBytes()
}
