package ai.telnonix.moment.b

import org.json.JSONObject

/**
 * Data elements must be Ints; toByte keeps the low 8 bits, so 200 becomes -56.
 */
class TypedBytes(raw: String): JSONObject(raw) {
  private val type = optString("type")
  // Bytes are stored as a JSON array of integers.
  val data = optJSONArray("data")?.let { json ->
    ByteArray(json.length()).also {
      (0 until json.length()).forEach { i ->
        it[i] = (json[i] as Int).toByte()
      }
    }
  } ?: ByteArray(0)

  constructor() : this("{}")
}
