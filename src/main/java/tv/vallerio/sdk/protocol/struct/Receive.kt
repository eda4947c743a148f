package tv.vallerio.sdk.protocol.struct

/**
 * Body of a frame that the server pushes without a request.
 */
interface Receive
