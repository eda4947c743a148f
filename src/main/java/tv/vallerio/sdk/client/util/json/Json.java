package tv.vallerio.sdk.client.util.json;

/**
 * Root of the small JSON tree (objects, arrays and values) that the chat codec can write as BSON.
 */
public abstract class Json {
}
