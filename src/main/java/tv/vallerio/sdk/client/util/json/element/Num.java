/*
 * A JSON number node holding any Number exactly as given.
 */
package tv.vallerio.sdk.client.util.json.element;

import tv.vallerio.sdk.client.util.json.JsonElement;

public class Num extends JsonElement {
  private final Number value;

  public Num(Number value) {
    this.value = value;
  }

  public Number value() {
    return value;
  }
}
