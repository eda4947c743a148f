/*
 * Holds one boolean as a Json element, compared by value, hashed to 1 or 0 and printed as the
 * literal true or false.
 */
package tv.vallerio.sdk.client.util.json.element;

import tv.vallerio.sdk.client.util.json.JsonElement;

public class Bool extends JsonElement {

  private boolean bool;

  public Bool(boolean bool) {
    this.bool = bool;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Bool aBool = (Bool) o;

    return bool == aBool.bool;
  }

  @Override public int hashCode() {
    return (bool ? 1 : 0);
  }

  @Override public java.lang.String toString() {
    return bool ? "true" : "false";
  }

  /**
   * Read by JsonToBsonSerializer to write a BSON boolean.
   */
  public boolean value() {
    return bool;
  }
}
