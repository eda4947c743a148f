/*
 * A JSON string node holding one String, which may be null.
 */
package tv.vallerio.sdk.client.util.json.element;

import tv.vallerio.sdk.client.util.json.JsonElement;

public class Str extends JsonElement {
  private final String value;

  public Str(String value) {
    this.value = value;
  }

  public String value() {
    return value;
  }
}
