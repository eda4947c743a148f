/*
 * Carries one event's scheme, value, duration, id and payload bytes, and overrides equality so the
 * byte payload compares by content rather than by array identity.
 */
package com.naver.prismplayer.api.playinfo.dash

data class EventMessage(
  val schemeIdUri: String? = null,
  val value: String? = null,
  val durationMs: Long = 0,
  val id: Long = 0,
  val messageData: ByteArray?
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as EventMessage

    if (schemeIdUri != other.schemeIdUri) return false
    if (value != other.value) return false
    if (durationMs != other.durationMs) return false
    if (id != other.id) return false
    // The nullable contentEquals treats two null arrays as equal and a null array against a
    // non-null one as unequal.
    if (!messageData.contentEquals(other.messageData)) return false

    return true
  }

  override fun hashCode(): Int {
    var result = schemeIdUri?.hashCode() ?: 0
    result = 31 * result + (value?.hashCode() ?: 0)
    result = 31 * result + durationMs.hashCode()
    result = 31 * result + id.hashCode()
    // The content hash keeps hashCode consistent with equals, and a null payload adds 0.
    result = 31 * result + (messageData?.contentHashCode() ?: 0)
    return result
  }
}
