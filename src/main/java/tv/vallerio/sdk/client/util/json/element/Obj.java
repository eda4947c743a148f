/*
 * A JSON object node that keeps fields in insertion order. put returns this so calls chain, and it
 * replaces an earlier value under the same key while keeping that key's place. get gives null for
 * a missing key.
 */
package tv.vallerio.sdk.client.util.json.element;

import tv.vallerio.sdk.client.util.json.JsonElement;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Obj extends JsonElement {
  private final Map<String, Object> fields = new LinkedHashMap<>();

  public Obj put(String key, Object value) {
    fields.put(key, value);
    return this;
  }

  public Object get(String key) {
    return fields.get(key);
  }

  public Set<String> keySet() {
    return fields.keySet();
  }
}
