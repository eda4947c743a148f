/*
 * A JSON null node; it carries no value.
 */
package tv.vallerio.sdk.client.util.json.element;

import tv.vallerio.sdk.client.util.json.JsonElement;

public class Null extends JsonElement {
}
