package tv.vallerio.sdk.protocol.request

/**
 * Body of a request frame; each request class adds its own fields.
 */
abstract class RequestBase
