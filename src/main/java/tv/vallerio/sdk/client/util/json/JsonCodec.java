package tv.vallerio.sdk.client.util.json;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * Jackson setup for the JSON tree: a plain mapper for text, and the mix-in that routes the tree
 * through JsonToBsonSerializer on the BSON mapper.
 */
public final class JsonCodec {
  public static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

  private JsonCodec() {
  }

  @JsonSerialize(using = JsonToBsonSerializer.class)
  public abstract static class JsonMixIn {
  }
}
