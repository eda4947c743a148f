/*
 * Holds one log event and turns it into a flat JSON string with Datadog-style field names. Fields
 * are written in a fixed order. SDK and device details go under dotted keys, and payload entries
 * are added last as extra top-level keys.
 */
package ai.telnonix.moment.b

import org.json.JSONObject

data class DatadogLog(
  private val ddsource: String,
  private val ddtags: String,
  private val hostname: String,
  private val message: String,
  private val service: String,
  private val status: String,
  private val traceId: String,
  private val timestamp: Long,
  private val projectId: String,
  private val appVersion: String,
  private val osVersion: String,
  private val sdkVersion: String,
  private val className: String,
  private val deviceManufacturer: String,
  private val deviceModel: String,
  private val deviceId: String,
  private val payload: Map<String, String>,
) {
  /**
   * Each label matches its constant's name.
   */
  enum class Level(val label: String) {
    DEBUG("DEBUG"), INFO("INFO"), WARN("WARN"), ERROR("ERROR"), CRITICAL("CRITICAL")
  }

  companion object

  fun toJson() = JSONObject().run {
    put("ddsource", ddsource)
    put("ddtags", ddtags)
    put("hostname", hostname)
    put("message", message)
    put("service", service)
    put("status", status)
    put("trace_id", traceId)
    // The stored event time, fixed when the log was created.
    put("timestamp", timestamp)
    put("sdk.project_id", projectId)
    put("sdk.app_version", appVersion)
    put("sdk.os_version", osVersion)
    put("sdk.sdk_version", sdkVersion)
    put("sdk.class_name", className)
    put("sdk.device_manufacturer", deviceManufacturer)
    put("sdk.device_model", deviceModel)
    put("logging.googleapis.com/labels.deviceId", deviceId)
    // Payload entries are written after the fixed fields, so a payload key equal to a fixed one,
    // such as status, replaces that value.
    if (payload.isNotEmpty()) payload.forEach { put(it.key, it.value) }
    toString()
  }
}
