package tv.vallerio.sdk.client.util.json;

/**
 * One node of the JSON tree.
 */
public abstract class JsonElement extends Json {
}
