/*
 * Declares one getter that supplies a JSON array.
 */
package ai.telnonix.moment.b;

import org.json.JSONArray;

public interface JsonArrayHolder {

    JSONArray getJsonArray();

}
