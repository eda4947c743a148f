/*
 * A JSON array node that keeps any items in insertion order. add returns this so calls chain, and
 * getAll returns the list itself.
 */
package tv.vallerio.sdk.client.util.json.element;

import tv.vallerio.sdk.client.util.json.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class Arr extends JsonElement {
  private final List<Object> items = new ArrayList<>();

  public Arr add(Object item) {
    items.add(item);
    return this;
  }

  public List<Object> getAll() {
    return items;
  }
}
