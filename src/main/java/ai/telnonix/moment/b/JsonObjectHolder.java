/*
 * Declares one getter that supplies a JSON object and may throw a JSON exception.
 */
package ai.telnonix.moment.b;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonObjectHolder {

    JSONObject getJsonObject() throws JSONException;

}
