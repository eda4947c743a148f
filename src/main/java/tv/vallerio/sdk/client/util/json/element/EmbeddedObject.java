/*
 * Wraps any value, possibly null, as a Json element that compares and hashes by that value. Its
 * text form shows a byte array as bracketed hex and any other value as JSON from the shared
 * JsonCodec mapper.
 */
package tv.vallerio.sdk.client.util.json.element;

import com.fasterxml.jackson.core.JsonProcessingException;

import tv.vallerio.sdk.client.util.json.JsonCodec;
import tv.vallerio.sdk.client.util.json.JsonElement;

public class EmbeddedObject extends JsonElement {
  private Object object;

  public EmbeddedObject(Object object) {
    this.object = object;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    EmbeddedObject that = (EmbeddedObject) o;

    return object != null ? object.equals(that.object) : that.object == null;
  }

  @Override public int hashCode() {
    return object != null ? object.hashCode() : 0;
  }

  @Override public java.lang.String toString() {
    if (object == null) {
      return null;
    }
    if (object instanceof byte[]) {
      // Sized for three characters per byte: two hex digits and a space.
      StringBuilder buf = new StringBuilder(((byte[]) object).length * 3);
      buf.append("<");
      for (byte b : ((byte[]) object)) {
        // Masking with 0xff keeps a negative byte to two digits, so -85 prints as ab.
        buf.append(String.format("%02x ", b & 0xff));
      }
      // Turns the trailing space into '>': {1, -85} gives "<01 ab>"; an empty array gives "<>".
      if (buf.length() > 1) {
        buf.setCharAt(buf.length() - 1, '>');
      } else {
        buf.append('>');
      }
      return buf.toString();
    } else {
      try {
        return JsonCodec.OBJECT_MAPPER.writeValueAsString(object);
      } catch (JsonProcessingException e) {
        // A value the mapper cannot serialize yields null, the same as a null value.
        return null;
      }
    }
  }

  public Object value() {
    return object;
  }
}
