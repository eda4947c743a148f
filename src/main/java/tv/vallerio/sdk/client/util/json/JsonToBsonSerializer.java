/*
 * Serializes the Json element tree into BSON through Jackson, choosing a BSON token by the
 * element's runtime subtype. Arrays and objects become BSON arrays and documents whose members go
 * through the generator's writeObject. Strings, numbers, booleans, nulls, dates and embedded
 * values each become one token.
 */
package tv.vallerio.sdk.client.util.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import de.undercouch.bson4jackson.BsonGenerator;

import java.io.IOException;

import tv.vallerio.sdk.client.util.json.element.Arr;
import tv.vallerio.sdk.client.util.json.element.Bool;
import tv.vallerio.sdk.client.util.json.element.Date;
import tv.vallerio.sdk.client.util.json.element.EmbeddedObject;
import tv.vallerio.sdk.client.util.json.element.Null;
import tv.vallerio.sdk.client.util.json.element.Num;
import tv.vallerio.sdk.client.util.json.element.Obj;
import tv.vallerio.sdk.client.util.json.element.Str;

public class JsonToBsonSerializer extends JsonSerializer<Json> {

  @Override public void serialize(
      Json source, JsonGenerator generator, SerializerProvider serializerProvider
  ) throws IOException {
    // Only a BsonGenerator gets output; with any other generator the method returns without
    // writing anything.
    if (generator instanceof BsonGenerator) {
      BsonGenerator g = (BsonGenerator) generator;

      if (source instanceof Arr) {
        Arr arr = (Arr) source;
        g.writeStartArray();
        // Each element goes through writeObject, so the generator chooses how it is written, not
        // this method.
        for (Object x : arr.getAll()) {
          g.writeObject(x);
        }
        g.writeEndArray();
      } else if (source instanceof Obj) {
        Obj obj = (Obj) source;
        g.writeStartObject();
        // Fields are written in whatever order obj.keySet() iterates.
        for (String s : obj.keySet()) {
          g.writeFieldName(s);
          g.writeObject(obj.get(s));
        }
        g.writeEndObject();
      } else if (source instanceof Str) {
        g.writeString(((Str) source).value());
      } else if (source instanceof Num) {
        Number v = ((Num) source).value();
        // Only these six Number classes are written; any other, such as BigInteger, falls through
        // and writes nothing.
        if (v instanceof Short) {
          g.writeNumber(v.shortValue());
        } else if (v instanceof Byte) {
          // Byte has no writeNumber overload, so it is widened to short: byte 7 is written as
          // short 7.
          g.writeNumber((short) v.byteValue());
        } else if (v instanceof Integer) {
          g.writeNumber(v.intValue());
        } else if (v instanceof Long) {
          g.writeNumber(v.longValue());
        } else if (v instanceof Float) {
          g.writeNumber(v.floatValue());
        } else if (v instanceof Double) {
          g.writeNumber(v.doubleValue());
        }
      } else if (source instanceof Bool) {
        g.writeBoolean(((Bool) source).value());
      } else if (source instanceof Null) {
        g.writeNull();
      } else if (source instanceof Date) {
        // writeDateTime emits a BSON date-time value rather than a string.
        g.writeDateTime((((Date) source).value()));
      } else if (source instanceof EmbeddedObject) {
        g.writeObject((((EmbeddedObject) source).value()));
      }
    }
  }
}
